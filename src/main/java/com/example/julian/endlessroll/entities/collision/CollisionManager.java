package com.example.julian.endlessroll.entities.collision;

import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.Physics;
import com.example.julian.endlessroll.main.game.Scene;

/**
 * Finds what the ball touches in a frame and lets the game, the physics or the tool answer it.
 */
public class CollisionManager {

    private Game game;

    public CollisionManager(Game game) {
        this.game = game;
    }

    public void update(Physics physics, Scene scene) {
        Player player = scene.getPlayer();

        // The ball stands on a stretch of ground while its centre is over it. One whose centre
        // has sunk below the ground's top is in a gap and keeps falling.
        for (Entity ground : scene.getTerrain()) {
            float x = player.getPosition().x;
            boolean over = Math.abs(x - ground.getPosition().x) <= ground.getWidth() / 2;
            if (over && player.getMovement().y <= 0 && player.getBottom() <= ground.getTop()
                    && player.getPosition().y >= ground.getTop()) {
                physics.landOn(player, ground.getTop());
            }
        }

        for (Tool tool : scene.getTools()) {
            if (tool.reaches(player)) tool.onPlayerCollision(player, scene.getFrameTime());
        }

        for (Star star : scene.getStars()) {
            if (player.collidesWith(star)) game.onStarCollision(star);
        }

        for (Entity obstacle : scene.getObstacles()) {
            if (player.collidesWith(obstacle)) {
                game.onGameOver(true);
                return;
            }
        }
    }
}
