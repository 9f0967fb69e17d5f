/*
 * Immutable pair of an int icon value and a name. Both are fixed by the constructor and exposed
 * only through getters.
 */
package com.belnofen.video.entity;

public class MyActionEntity {
    private int icon;
    private String name;

    public MyActionEntity(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
