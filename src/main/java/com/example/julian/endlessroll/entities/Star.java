/*
 * A collectable entity of fixed size, 0.1 units square, that carries the index it was built with.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

public class Star extends Entity {

    private static final float SIZE = 0.1f;

    private int index;

    public Star(Texture texture, Vector position, int index) {
        super(texture, position, SIZE, SIZE);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
