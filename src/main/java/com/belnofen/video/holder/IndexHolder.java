/*
 * Immutable wrapper around one int index, set only through the constructor.
 */
package com.belnofen.video.holder;

public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
