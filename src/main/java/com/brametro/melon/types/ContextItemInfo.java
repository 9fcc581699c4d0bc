package com.brametro.melon.types;

public class ContextItemInfo {

    public static final String rightIconKey = "contextItemInfoRightIcon";
    
    public ContextItemType itemType = null;
    public boolean visible = true;
    public boolean enabled = false;

    public Params params = new Params();

    public static ContextItemInfo of(ContextItemType itemType) {
        return new ContextItemInfo().setType(itemType);
    }

    /**
     * Copies into the Params instance this item already holds rather than replacing the reference,
     * so the argument and this item stay separate objects.
     */
    public ContextItemInfo setParams(Params params) {
        this.params.copyFrom(params);
        return this;
    }

    public ContextItemInfo setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * A null type is ignored and the previous type is kept, so of(null) leaves itemType null.
     */
    public ContextItemInfo setType(ContextItemType itemType) {
        if (itemType != null) {
            this.itemType = itemType;
        }
        return this;
    }

    public ContextItemInfo setEnabled(boolean b) {
        this.enabled = b;
        return this;
    }

    /**
     * The data a menu item carries to its click handler.
     */
    public static class Params {
        private Object data;

        public Params copyFrom(Params other) {
            if (other != null) {
                this.data = other.data;
            }
            return this;
        }
    }
}
