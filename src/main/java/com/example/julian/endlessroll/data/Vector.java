/*
 * A mutable pair of float coordinates, used for positions and movements.
 */
package com.example.julian.endlessroll.data;

public class Vector {

    public float x;
    public float y;

    public Vector() {
    }

    public Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
