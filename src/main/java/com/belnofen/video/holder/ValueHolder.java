/*
 * Immutable wrapper around one String value, set only through the constructor and possibly null.
 */
package com.belnofen.video.holder;

public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
