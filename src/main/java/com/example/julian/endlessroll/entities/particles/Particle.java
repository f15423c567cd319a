package com.example.julian.endlessroll.entities.particles;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * A particle moves with its movement until its lifetime has run out.
 */
public class Particle extends Entity {

    private static final float SIZE = 0.03f;

    private float lifetime;

    public Particle(Texture texture, Vector position, Vector movement, float lifetime) {
        super(texture, position, SIZE, SIZE);
        setMovement(movement);
        this.lifetime = lifetime;
    }

    // Moves and ages the particle; returns whether it still lives
    public boolean update(float frameTime) {
        move(new Vector(getMovement().x * frameTime, getMovement().y * frameTime));
        lifetime -= frameTime;
        return lifetime > 0;
    }
}
