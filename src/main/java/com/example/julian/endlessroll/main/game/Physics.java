package com.example.julian.endlessroll.main.game;

import com.example.julian.endlessroll.entities.Entity;

/**
 * Gravity, and how the ball answers the ground.
 */
public class Physics {

    private static final float GRAVITY = 0.0000025f;    // units per square millisecond

    // Speeds the ball's fall by the gravity over the scene's last frame time
    public void applyGravity(Scene scene) {
        scene.getPlayer().getMovement().y -= GRAVITY * scene.getFrameTime();
    }

    // Sets the entity on the ground whose top is at groundTop, ending its fall
    public void landOn(Entity entity, float groundTop) {
        entity.setToTerrain(groundTop);
        entity.getMovement().y = 0;
    }
}
