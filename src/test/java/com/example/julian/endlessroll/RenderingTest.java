/*
 * Tests what one call to onDrawFrame does: it steps the ball by the elapsed looper time and
 * updates the fps text, the reload bar and the distance shown. It also checks that creating the GL
 * surface again mid-level keeps the same scene and objects while the textures are loaded anew.
 */
package com.example.julian.endlessroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.main.game.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RenderingTest extends Host {

    @Test
    public void eachFrameMovesTheBallByItsTimeAndUpdatesTheViews() {
        startActivity();
        play("Meadow", 1);
        Player player = scene().getPlayer();
        // Places a ramp so that the tool button's reload bar is running.
        touch(0.5f, -0.5f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        renderer.onDrawFrame(null);
        // 100 ms at 1 unit per second moves the ball 0.1, from -0.9 to -0.8. One frame in 100 ms
        // shows as 10 fps.
        assertEquals(-0.8f, player.getPosition().x, 0.001f);
        assertEquals("Fps: 10", ((TextView) activity.findViewById(R.id.game_fps)).getText().toString());
        ProgressBar reload = activity.findViewById(R.id.toolbutton_1).findViewById(R.id.toolProgressBar);
        assertEquals(97, reload.getProgress());

        frames(1);
        // A further 16 ms brings progress to about 0.116; twice that is 0.232, shown as "0.2m".
        assertEquals("0.2m", ((TextView) activity.findViewById(R.id.game_playerprogress)).getText().toString());
    }

    @Test
    public void surfaceMadeAnewReloadsTheTexturesOfTheSameScene() {
        startActivity();
        play("Meadow", 1);
        Scene scene = scene();
        Player player = scene.getPlayer();
        int ballTexture = player.getTexture().getTextureId();
        int rampTexture = ToolType.RAMP.getToolTexture().getTextureId();
        frames(10);
        float x = player.getPosition().x;

        // Another onSurfaceCreated acts like a new GL context. Textures get new ids while the
        // scene and player stay the same objects, and the ball keeps moving on.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
        assertSame(scene, scene());
        assertNotEquals(ballTexture, player.getTexture().getTextureId());
        assertNotEquals(rampTexture, ToolType.RAMP.getToolTexture().getTextureId());
        frames(1);
        assertSame(player, scene().getPlayer());
        assertTrue(player.getPosition().x > x);
    }
}
