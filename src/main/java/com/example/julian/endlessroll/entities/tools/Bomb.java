/*
 * A tool that counts its fuse down by the frame time on each update and, once it reaches zero,
 * removes every obstacle whose centre lies closer than 0.4, removes itself and starts an explosion
 * where it stood.
 */
package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.main.game.Scene;

/**
 * Goes off after its fuse has burnt and destroys the obstacles within its range.
 */
public class Bomb extends Tool {

    private static final float SIZE = 0.15f;
    private static final float RANGE = 0.4f;
    private static final float FUSE = 1000;         // milliseconds

    private float fuse = FUSE;

    public Bomb(Vector position) {
        super(ToolType.BOMB, position, SIZE, SIZE);
    }

    @Override
    public void update(Scene scene, float frameTime) {
        fuse -= frameTime;
        // With 16 ms frames it goes off on the 63rd update, when the fuse is 1000 - 63 * 16 = -8.
        if (fuse > 0) return;

        for (Entity obstacle : scene.getObstacles()) {
            if (distanceTo(obstacle) < RANGE) {
                scene.remove(obstacle);
            }
        }
        scene.remove(this);
        DestroyEffect.EXPLOSION.createEffect(scene.getParticleSystem(), scene.getTextures(), getPosition());
    }
}
