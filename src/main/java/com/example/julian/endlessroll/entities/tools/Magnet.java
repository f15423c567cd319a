/*
 * A tool that adds a never-ending particle source around itself and, while the ball's centre is
 * within 0.6 units, adds a pull of fixed size to the ball's movement, pointing at the magnet.
 */
package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.particles.ParticleSource;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.TexturePack;

/**
 * Pulls the ball towards itself while the ball is within its range. Particles flowing into it
 * show the pull.
 */
public class Magnet extends Tool {

    private static final float SIZE = 0.15f;
    private static final float RANGE = 0.6f;
    private static final float PULL = 0.000004f;    // units per square millisecond

    public Magnet(Vector position, ParticleSystem particleSystem, TexturePack texturePack) {
        super(ToolType.MAGNET, position, SIZE, SIZE);
        // Particles start on the range circle and move inwards at RANGE / 600 per ms, so in their
        // 600 ms lifetime they just reach the centre; duration -1 keeps the source emitting
        // forever.
        particleSystem.addSource(new ParticleSource(position, texturePack.particle,
                RANGE, -RANGE / 600, 600, -1, 0.03f));
    }

    @Override
    public boolean reaches(Player player) {
        return distanceTo(player) < RANGE;
    }

    @Override
    public void onPlayerCollision(Player player, float frameTime) {
        float distance = distanceTo(player);
        // Distance 0 is skipped to avoid dividing by zero; the division gives a unit direction, so
        // a 16 ms frame adds 0.000064 to the speed.
        if (distance > 0) {
            player.getMovement().x += (getPosition().x - player.getPosition().x) / distance * PULL * frameTime;
            player.getMovement().y += (getPosition().y - player.getPosition().y) / distance * PULL * frameTime;
        }
    }
}
