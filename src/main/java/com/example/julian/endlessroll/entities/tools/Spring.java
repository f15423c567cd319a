/*
 * A tool that sets the ball's vertical speed to 0.0016 units per ms upwards in every frame the two
 * overlap, replacing any fall speed instead of adding to it.
 */
package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;

/**
 * Bounces the ball up, higher than a ramp does.
 */
public class Spring extends Tool {

    private static final float SIZE = 0.15f;
    private static final float BOUNCE_SPEED = 0.0016f;

    public Spring(Vector position) {
        super(ToolType.SPRING, position, SIZE, SIZE);
    }

    @Override
    public void onPlayerCollision(Player player, float frameTime) {
        player.getMovement().y = BOUNCE_SPEED;
    }
}
