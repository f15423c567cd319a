/*
 * A tool whose top rises straight from its bottom-left corner to its top-right corner; a ball that
 * overlaps it below that line is lifted onto the line and given the slope's climb speed.
 */
package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;

/**
 * A slope rising to its right edge. The ball rolls up on it and leaves it upwards.
 */
public class Ramp extends Tool {

    private static final float WIDTH = 0.3f;
    private static final float HEIGHT = 0.3f;

    public Ramp(Vector position) {
        super(ToolType.RAMP, position, WIDTH, HEIGHT);
    }

    @Override
    public boolean isPlacedByRightEdge() {
        return true;
    }

    @Override
    public void onPlayerCollision(Player player, float frameTime) {
        float left = getPosition().x - WIDTH / 2;
        // E.g. 0.15 in from the left edge the surface is at bottom + 0.15.
        float surface = getBottom() + HEIGHT * (player.getPosition().x - left) / WIDTH;
        if (player.getPosition().x <= left + WIDTH && player.getBottom() < surface) {
            player.setToTerrain(surface);
            // The slope is 1, so the ball climbs as fast as it rolls.
            player.getMovement().y = player.getMovement().x * HEIGHT / WIDTH;
        }
    }
}
