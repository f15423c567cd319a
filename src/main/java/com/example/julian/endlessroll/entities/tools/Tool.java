package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.main.game.Scene;

/**
 * A tool the user places in the scene. It acts on the ball when it reaches it.
 */
public abstract class Tool extends Entity {

    public Tool(ToolType type, Vector position, float width, float height) {
        super(type.getToolTexture(), position, width, height);
    }

    // Whether the tool is placed with its right edge at the touched point
    public boolean isPlacedByRightEdge() {
        return false;
    }

    public boolean reaches(Player player) {
        return collidesWith(player);
    }

    // Called by the collision manager in each frame in which the tool reaches the player
    public void onPlayerCollision(Player player, float frameTime) {
    }

    public void update(Scene scene, float frameTime) {
    }
}
