package com.brametro.melon.types;

/**
 * What a list shows when its data could not be loaded.
 */
public class ErrorViewInfo {
    public String message;

    public static class ErrorViewInfoBuilder {
        private final ErrorViewInfo info = new ErrorViewInfo();

        public static ErrorViewInfoBuilder create() {
            return new ErrorViewInfoBuilder();
        }

        public ErrorViewInfoBuilder setMessage(String message) {
            info.message = message;
            return this;
        }

        public ErrorViewInfo build() {
            return info;
        }
    }
}
