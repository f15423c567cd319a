/*
 * One obstacle's centre and size, filled by the Simple XML framework from attributes named like
 * the fields and only read afterwards.
 */
package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;

/**
 * An obstacle: its centre and its size.
 */
public class ObstacleData {

    @Attribute
    private float x;
    @Attribute
    private float y;
    @Attribute
    private float width;
    @Attribute
    private float height;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
