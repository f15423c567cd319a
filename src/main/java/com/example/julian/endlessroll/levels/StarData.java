package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;

/**
 * A star: its index (1 to 3) and its centre.
 */
public class StarData {

    @Attribute
    private int index;
    @Attribute
    private float x;
    @Attribute
    private float y;

    public int getIndex() {
        return index;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
