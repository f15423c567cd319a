/*
 * Plays levels by driving the renderer frame by frame and checks the world: rolling speed, the
 * view following the ball, star collection on a win, the win and game-over messages, and the short
 * menu. Host.play unlocks and starts a level and creates the surface. frames and framesUntil
 * advance the main looper by 16 ms before each draw, so game time follows the looper's uptime.
 */
package com.example.julian.endlessroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.main.game.GameState;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameWorldTest extends Host {

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ballRollsOnTheGroundAndTheViewFollows() {
        startActivity();
        play("Meadow", 1);
        Player player = scene().getPlayer();
        assertEquals(-0.9f, player.getPosition().x, 1e-6);
        assertEquals(-0.5f, player.getPosition().y, 1e-6);

        long start = SystemClock.uptimeMillis();
        frames(40);
        // Progress grows by 0.001 per elapsed millisecond. 40 frames of 16 ms give 640 ms and so
        // about 0.64, within 0.05.
        assertEquals(0.001f * (SystemClock.uptimeMillis() - start), player.getProgress(), 0.05f);
        assertEquals(-0.5f, player.getPosition().y, 0.001f);
        // The view x equals the progress, so the ball keeps its place on screen while the world
        // scrolls.
        assertEquals(player.getProgress(), scene().getViewX(), 1e-6);
        String progress = text(R.id.game_playerprogress);
        // The shown distance is twice the progress, e.g. 0.64 reads about 1.28 m. The 0.2
        // tolerance allows for the text's rounding.
        assertEquals(2 * player.getProgress(), Float.parseFloat(progress.replace("m", "")), 0.2f);
    }

    @Test
    public void starsTakenAreCountedOnceAfterAWin() {
        startActivity();
        play("Meadow", 1);
        // With two stars left and the first at index 2, the star before it has been taken. After
        // the win only index 3 remains, so stars 1 and 2 were collected, which the level records
        // as "12" and the user counts as 2.
        assertTrue(framesUntil(() -> scene().getStars().size() == 2));
        assertEquals(2, scene().getStars().get(0).getIndex());

        assertTrue(framesUntil(() -> game.getGameState() == GameState.LEVEL_FINISHED));
        Star left = scene().getStars().get(0);
        assertEquals(3, left.getIndex());
        Level level = ReflectionHelpers.getField(game, "level");
        assertEquals("12", level.getCollectedStars());
        User user = ReflectionHelpers.getField(game, "user");
        assertEquals(2, user.getStarCount());
        assertEquals(27, user.getLevelProgress());
    }

    @Test
    public void reachingTheGoalWinsAndNextLevelStartsIt() {
        startActivity();
        play("Meadow", 1);
        assertTrue(framesUntil(() -> game.getGameState() == GameState.LEVEL_FINISHED));
        // The ball has reached x 3 or beyond when the level ends.
        assertTrue(scene().getPlayer().getPosition().x >= 3);
        assertTrue(visible(R.id.game_message));
        assertEquals("Level finished", text(R.id.message_title));
        Button next = activity.findViewById(R.id.message_leftbutton);
        assertEquals("Next level", next.getText().toString());
        assertTrue(next.isEnabled());

        next.performClick();
        assertEquals(GameState.RUNNING, game.getGameState());
        // A goal at 3.5 shows that the scene was rebuilt for the next level.
        assertEquals(3.5f, scene().getGoalX(), 0);
        assertFalse(visible(R.id.game_message));

        // Ending the new run brings up the message view whose exit button is clicked next.
        game.onGameOver(false);
        click(R.id.message_exitbutton);
        assertEquals(ScreenType.LEVELS, screen());
        // Level 2 stays unlocked after leaving, so the earlier win was kept.
        assertFalse(levelButton(2).isLocked());
    }

    @Test
    public void fallingInAGapLosesAndRestartPlaysAgain() {
        startActivity();
        play("Meadow", 2);
        assertTrue(framesUntil(() -> game.getGameState() == GameState.GAME_OVER));
        Player player = scene().getPlayer();
        // The ball is below -1.1, under the screen's bottom edge at -1, and between x 1 and 2.
        assertTrue(player.getPosition().y < -1.1f);
        assertTrue(player.getPosition().x > 1 && player.getPosition().x < 2);
        // A fall leaves the ball in the scene and makes no particles, unlike hitting an obstacle.
        assertTrue(scene().getEntities().contains(player));
        assertTrue(game.getParticleSystem().getParticles().isEmpty());
        assertEquals("Game over", text(R.id.message_title));

        click(R.id.message_leftbutton);
        assertEquals(GameState.RUNNING, game.getGameState());
        assertEquals(-0.9f, scene().getPlayer().getPosition().x, 1e-6);
    }

    @Test
    public void shortMenuPausesContinuesRestartsAndExits() {
        startActivity();
        play("Meadow", 1);
        frames(20);
        click(R.id.game_pausebutton);
        assertEquals(GameState.PAUSED, game.getGameState());
        assertTrue(visible(R.id.game_shortmenu));
        float x = scene().getPlayer().getPosition().x;
        frames(20);
        // While paused, drawn frames do not move the ball at all, hence the exact comparison.
        assertEquals(x, scene().getPlayer().getPosition().x, 0);

        click(R.id.shortmenu_continue);
        assertEquals(GameState.RUNNING, game.getGameState());
        assertFalse(visible(R.id.game_shortmenu));

        // The back key during a run pauses the game rather than leaving the screen.
        back();
        assertEquals(GameState.PAUSED, game.getGameState());
        activity.findViewById(R.id.shortmenu_topbar).findViewById(R.id.topbar_toolshop).performClick();
        assertEquals(ScreenType.TOOL_SHOP, screen());
        back();
        assertEquals(ScreenType.GAME, screen());

        click(R.id.shortmenu_restart);
        assertEquals(GameState.RUNNING, game.getGameState());
        assertEquals(-0.9f, scene().getPlayer().getPosition().x, 1e-6);

        click(R.id.game_pausebutton);
        click(R.id.shortmenu_exit);
        assertEquals(ScreenType.LEVELS, screen());
    }
}
