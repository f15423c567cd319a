/*
 * Tests the four tools placed by touching the game surface. It checks selection through the tool
 * buttons, where and with what sound a tool lands, the reload shown by the button colour, that
 * touches do nothing while paused, and what each tool does to the ball, the obstacles and the
 * particles. buttonColor reads the fill of a tool button's progress view. onlyTool asserts exactly
 * one placed tool. peak follows the ball's height over a span of looper time.
 */
package com.example.julian.endlessroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.View;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.particles.Particle;
import com.example.julian.endlessroll.entities.tools.Bomb;
import com.example.julian.endlessroll.entities.tools.Magnet;
import com.example.julian.endlessroll.entities.tools.Ramp;
import com.example.julian.endlessroll.entities.tools.Spring;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.main.game.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends Host {

    private int buttonColor(int toolButtonId) {
        View view = activity.findViewById(toolButtonId).findViewById(R.id.toolProgressBarView);
        // The colour of the drawable's ColorStateList in its default state.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private Tool onlyTool() {
        assertEquals(1, scene().getTools().size());
        return scene().getTools().get(0);
    }

    // The highest the ball's centre gets before the run ends or the time is up
    private float peak(float seconds) {
        // Starts at -1, the screen's bottom, which is what is returned if no frame runs. The loop
        // stops early once the run ends.
        float peak = -1;
        long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
        // Each frame advances SystemClock by 16 ms, so 10 seconds is about 625 frames.
        while (SystemClock.uptimeMillis() < end && game.getGameState() == GameState.RUNNING) {
            frames(1);
            peak = Math.max(peak, scene().getPlayer().getPosition().y);
        }
        return peak;
    }

    @Test
    public void toolButtonSelectsTheToolAndEachRunStartsWithTheRamp() {
        startActivity();
        play("Meadow", 1);
        click(R.id.toolbutton_2);
        frames(1);
        assertEquals(activity.getColor(R.color.toolbuttonActiveReady), buttonColor(R.id.toolbutton_2));
        assertEquals(activity.getColor(R.color.toolbuttonInactiveReady), buttonColor(R.id.toolbutton_1));
        // A touch places whichever tool is selected.
        touch(0, -0.3f);
        assertTrue(onlyTool() instanceof Spring);

        click(R.id.game_pausebutton);
        // After a restart the first button's ramp is selected again.
        click(R.id.shortmenu_restart);
        touch(0, -0.3f);
        assertTrue(onlyTool() instanceof Ramp);
    }

    @Test
    public void touchPlacesTheToolWithItsSoundAndTheButtonReloads() {
        startActivity();
        play("Meadow", 1);
        touch(0.5f, -0.5f);
        Tool ramp = onlyTool();
        // The stored x lies half the ramp's width left of the touch, while y is the touch's own.
        assertEquals(0.5f - ramp.getWidth() / 2, ramp.getPosition().x, 0.01f);
        assertEquals(-0.5f, ramp.getPosition().y, 0.01f);
        Object sounds = ReflectionHelpers.getField(activity, "soundManager");
        SoundPool soundPool = ReflectionHelpers.getField(sounds, "soundPool");
        // Robolectric's SoundPool shadow records which resources were played.
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.ramp));

        long placed = SystemClock.uptimeMillis();
        frames(2);
        // A touch during the reload places nothing, and the button switches to its not-ready
        // colour.
        touch(0.8f, -0.5f);
        assertEquals(1, scene().getTools().size());
        assertEquals(activity.getColor(R.color.toolbuttonActiveNotReady), buttonColor(R.id.toolbutton_1));
        assertTrue(framesUntil(() -> buttonColor(R.id.toolbutton_1) == activity.getColor(R.color.toolbuttonActiveReady)));
        // The button turns ready only after at least 3000 ms of looper time.
        assertTrue(SystemClock.uptimeMillis() - placed >= 3000);

        click(R.id.game_pausebutton);
        // A touch while paused is ignored. After continuing, the reload is over, so the same touch
        // places a second tool.
        touch(0.8f, -0.5f);
        assertEquals(1, scene().getTools().size());
        click(R.id.shortmenu_continue);
        touch(0.8f, -0.5f);
        assertEquals(2, scene().getTools().size());
    }

    @Test
    public void rampLiftsTheBallOverAGapAndASpringBouncesItHigher() {
        startActivity();
        play("Meadow", 2);
        // Level 2 of Meadow has the gap that ends a run in a loss. A ramp placed before it carries
        // the ball over to the goal, peaking above -0.3.
        touch(0.9f, -0.6f);
        float rampPeak = peak(10);
        assertEquals(GameState.LEVEL_FINISHED, game.getGameState());
        assertTrue(rampPeak > -0.3f);

        click(R.id.message_leftbutton);
        click(R.id.toolbutton_2);
        // The left button started the next level. There a spring must lift the ball more than 0.1
        // above the ramp's peak within 2 s.
        touch(0, -0.55f);
        assertTrue(peak(2) > rampPeak + 0.1f);
    }

    @Test
    public void magnetPullsTheBallWithParticlesFlowingIn() {
        startActivity();
        play("Meadow", 1);
        click(R.id.toolbutton_3);
        touch(-0.5f, -0.1f);
        Magnet magnet = (Magnet) onlyTool();
        frames(5);
        Player player = scene().getPlayer();
        assertTrue(player.getMovement().y > 0);
        assertTrue(player.getPosition().y > -0.5f);
        assertFalse(game.getParticleSystem().getParticles().isEmpty());
        Particle particle = game.getParticleSystem().getParticles().get(0);
        Vector toMagnet = new Vector(magnet.getPosition().x - particle.getPosition().x, magnet.getPosition().y - particle.getPosition().y);
        // A positive dot product of the particle's movement with the vector to the magnet means
        // the particle heads toward it.
        assertTrue(toMagnet.x * particle.getMovement().x + toMagnet.y * particle.getMovement().y > 0);
    }

    @Test
    public void bombDestroysTheObstaclesInItsReachAndSparesTheOthers() {
        startActivity();
        play("Hills", 2);
        click(R.id.toolbutton_4);
        touch(1.2f, -0.5f);
        assertTrue(onlyTool() instanceof Bomb);
        assertTrue(framesUntil(() -> scene().getTools().isEmpty()));
        // The bomb at x 1.2 removes the obstacles in its reach; the one at x 2.6 stays.
        assertEquals(1, scene().getObstacles().size());
        assertEquals(2.6f, scene().getObstacles().get(0).getPosition().x, 0);
        frames(1);
        // Particles are checked one frame after the bomb is gone.
        assertFalse(game.getParticleSystem().getParticles().isEmpty());
    }

    @Test
    public void bombClearsTheWayToWinTheLastLevelOfAPack() {
        startActivity();
        play("Meadow", 3);
        click(R.id.toolbutton_4);
        touch(1.5f, -0.5f);
        assertTrue(framesUntil(() -> game.getGameState() != GameState.RUNNING));
        assertEquals(GameState.LEVEL_FINISHED, game.getGameState());
        // On the pack's last level the win disables the next-level button.
        assertFalse(activity.findViewById(R.id.message_leftbutton).isEnabled());
    }

    @Test
    public void ballHittingAnObstacleExplodes() {
        startActivity();
        play("Meadow", 3);
        assertTrue(framesUntil(() -> game.getGameState() == GameState.GAME_OVER));
        Player player = scene().getPlayer();
        // An explosion removes the ball from the entities, unlike a fall.
        assertFalse(scene().getEntities().contains(player));
        assertTrue(player.getPosition().x < 1.5f);
        frames(1);
        // The first particle starts within 0.1 of the ball's last position.
        Particle particle = game.getParticleSystem().getParticles().get(0);
        assertEquals(player.getPosition().x, particle.getPosition().x, 0.1f);
        assertEquals(player.getPosition().y, particle.getPosition().y, 0.1f);
    }
}
