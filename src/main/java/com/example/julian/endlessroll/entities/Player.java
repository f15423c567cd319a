/*
 * Entity whose width and height are both twice RADIUS. It starts at a fixed left x on the terrain
 * with a tiny rightward movement, reports distance travelled from that start and spins as it moves
 * horizontally.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

public class Player extends Entity {

    private final float ROTATION_SPEED = -400;  // Negative because rotation anti-clockwise is positive
    public final float RADIUS = 0.1f;           // opengl-width
    private final float START_X = -0.9f;

    public Player (Texture texture) {
        super(texture, new Vector(), 0, 0);
        super.setWidth(RADIUS*2);
        super.setHeight(RADIUS*2);
    }

    public void init (float terrainHeight) {
        super.setToTerrain(terrainHeight);
        // x is overwritten after setToTerrain, so any x that call set is replaced and only its
        // other effects remain.
        super.getPosition().x = START_X;
        super.setMovement(new Vector(0.001f, 0));
    }

    public float getProgress () {
        return super.getPosition().x - START_X;
    }

    @Override
    public void move(Vector mov) {
        super.move(mov);
        // Rotation is proportional to horizontal distance. Moving 0.01 to the right calls
        // rotate(-4).
        rotate(mov.x * ROTATION_SPEED);
    }
}
