/*
 * Describes one context-menu entry as a ContextItemType plus visibility, enabled state and a
 * Params payload. It is built by chaining setters, each of which returns the same object.
 */
package com.brametro.melon.types;

import com.brametro.melon.net.v4x.response.RadioPlayChnlHistoryRes;

public class ContextItemInfo {

    public static final String rightIconKey = "contextItemInfoRightIcon";
    
    public ContextItemType itemType = null;
    public boolean visible = true;
    public boolean enabled = false;

    /**
     * This object is never replaced: setParams copies into it, and getParams hands out this live
     * object, so edits made through the getter change this item.
     */
    public Params params = new Params();

    /**
     * Passing null leaves itemType null, because setType ignores null.
     */
    public static ContextItemInfo of(ContextItemType itemType) {
        return new ContextItemInfo().setType(itemType);
    }

    public ContextItemInfo setParams(Params params) {
        // Copies the data and historyItem references of the argument into the existing Params. A
        // null argument changes nothing.
        this.params.copyFrom(params);
        return this;
    }

    public ContextItemInfo setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ContextItemInfo setType(ContextItemType itemType) {
        // A null type is ignored, so an earlier type cannot be cleared through this setter.
        if (itemType != null) {
            this.itemType = itemType;
        }
        return this;
    }

    public ContextItemInfo setEnabled(boolean b) {
        this.enabled = b;
        return this;
    }

    public ContextItemType getType() {
        return itemType;
    }

    public Params getParams() {
        return params;
    }

    /**
     * The data a menu item carries to its click handler.
     */
    public static class Params {
        private Object data;
        private RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST historyItem;

        /**
         * The copy is shallow: both fields then share their objects with other.
         */
        public Params copyFrom(Params other) {
            if (other != null) {
                this.data = other.data;
                this.historyItem = other.historyItem;
            }
            return this;
        }

        public Object getData() {
            return data;
        }

        public Params setData(Object data) {
            this.data = data;
            return this;
        }

        /** The radio channel of a play-history entry (now-playing list, radio tab). */
        public RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST getHistoryItem() {
            return historyItem;
        }

        public Params setHistoryItem(RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST historyItem) {
            this.historyItem = historyItem;
            return this;
        }
    }
}
