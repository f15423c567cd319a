package com.example.julian.endlessroll.levels;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * The ground of a level: the height of its top and the stretches of ground.
 * Between two stretches there is a gap, where the ball falls out.
 */
public class TerrainData {

    @Attribute
    private float height;
    @ElementList
    private List<Stretch> stretches;

    public float getHeight() {
        return height;
    }

    public List<Stretch> getStretches() {
        return stretches;
    }

    /** A stretch of ground starting at x, width wide. */
    public static class Stretch {

        @Attribute
        private float x;
        @Attribute
        private float width;

        public float getX() {
            return x;
        }

        public float getWidth() {
            return width;
        }
    }
}
