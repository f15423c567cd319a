/*
 * Base of every drawn object: it holds a texture, a centre position, a size, a rotation and a
 * movement vector, and it answers box overlap, distance and edge queries that collision code and
 * tools build on. The position vector is stored as passed, so the caller and the entity share it,
 * and move changes it in place. The scene's update reads the movement and moves the entity by it
 * each frame.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * Something in the scene: a textured rectangle with its centre at position, which may move and
 * rotate. Sizes and positions are in opengl-units, movement in units per millisecond.
 */
public class Entity {

    private Texture texture;
    private Vector position;
    private Vector movement = new Vector();
    private float width;
    private float height;
    private float rotation;

    public Entity(Texture texture, Vector position, float width, float height) {
        this.texture = texture;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    /**
     * Adds an offset that is already scaled; callers multiply the movement by the frame time
     * first.
     */
    public void move(Vector mov) {
        position.x += mov.x;
        position.y += mov.y;
    }

    public void rotate(float degrees) {
        rotation += degrees;
    }

    // Puts the bottom of this entity on the given height
    public void setToTerrain(float terrainHeight) {
        // Example: terrain height 0.5 and height 0.2 put the centre at 0.6.
        position.y = terrainHeight + height / 2;
    }

    public boolean collidesWith(Entity other) {
        // Axis-aligned box test that ignores rotation, and edges that only touch do not count;
        // e.g. widths 0.1 and 0.3 collide when the centres are less than 0.2 apart in x and the
        // heights overlap too.
        return Math.abs(position.x - other.position.x) < (width + other.width) / 2
                && Math.abs(position.y - other.position.y) < (height + other.height) / 2;
    }

    public float distanceTo(Entity other) {
        // Centre-to-centre distance, so the sizes play no part.
        return (float) Math.hypot(position.x - other.position.x, position.y - other.position.y);
    }

    public float getBottom() {
        return position.y - height / 2;
    }

    public float getTop() {
        return position.y + height / 2;
    }

    public Texture getTexture() {
        return texture;
    }

    public Vector getPosition() {
        // Returns the live vector, so any change made through it moves the entity.
        return position;
    }

    public Vector getMovement() {
        // Live vector as well: tools and physics change the ball's speed by writing into it.
        return movement;
    }

    public void setMovement(Vector movement) {
        this.movement = movement;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }
}
