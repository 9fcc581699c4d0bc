package com.brametro.melon.types;

/**
 * The maker's other apps that the app hands links to, each with its package.
 */
public enum FamilyAppType {
    AZTALK("com.brametro.aztalk"),
    TICKET("com.brametro.ticket");

    public final String packageName;

    FamilyAppType(String packageName) {
        this.packageName = packageName;
    }
}
