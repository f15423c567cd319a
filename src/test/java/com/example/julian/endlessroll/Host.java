/*
 * Sets up every test's host. Before each test the device reports OpenGL ES 2.0, and each
 * MediaPlayer source gets a 2000 ms length so the music can play under Robolectric. startActivity
 * builds GameActivity through resume and reaches by reflection into its game screen for the Game,
 * the GLSurfaceView and that view's renderer. No GL thread runs, so tests call the renderer's
 * callbacks themselves. play must come before frames, framesUntil and touch, which rely on a
 * surface created and sized to WIDTH×HEIGHT. After each test, an activity that is still alive is
 * torn down.
 */
package com.example.julian.endlessroll;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.Scene;
import com.example.julian.endlessroll.main.screens.LevelButton;
import com.example.julian.endlessroll.main.screens.Screen;
import com.example.julian.endlessroll.main.screens.ScreenFlipper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The Android host's part: a device with OpenGL ES 2.0 whose media player plays the raw sounds,
 * and the GL thread's part, which the tests play by calling the GameScreen's renderer.
 */
public abstract class Host {

    static final int WIDTH = 800, HEIGHT = 480;

    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected Game game;
    protected GLSurfaceView surfaceView;
    protected GLSurfaceView.Renderer renderer;

    @Before
    public void setUpHost() {
        ConfigurationInfo info = new ConfigurationInfo();
        // The GL ES version is encoded with the major version in the high 16 bits, so 0x20000 is
        // 2.0.
        info.reqGlEsVersion = 0x20000;
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setDeviceConfigurationInfo(info);
        // Each source reports a duration of 2000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void endActivity() {
        // Skipped when the test has already destroyed the activity itself.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    protected void startActivity() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        Object gameScreen = ReflectionHelpers.getField(activity, "gameScreen");
        game = ReflectionHelpers.getField(gameScreen, "game");
        surfaceView = ReflectionHelpers.getField(gameScreen, "surfaceView");
        // mRenderer is GLSurfaceView's own field that holds the renderer given to setRenderer.
        renderer = ReflectionHelpers.getField(surfaceView, "mRenderer");
    }

    protected ScreenFlipper flipper() {
        // The ScreenFlipper is the first child of the content view.
        return (ScreenFlipper) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected Screen.ScreenType screen() {
        return flipper().getCurrentScreen().getType();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    protected void back() {
        // Passes no KeyEvent, only the back key code.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
    }

    // Opens a pack's levels screen through the start and worlds screens
    protected void openLevels(String pack) {
        click(R.id.start_play);
        ViewGroup worlds = activity.findViewById(R.id.worlds_layout);
        for (int i = 0; i < worlds.getChildCount(); i++) {
            if (((android.widget.Button) worlds.getChildAt(i)).getText().equals(pack)) worlds.getChildAt(i).performClick();
        }
    }

    protected LevelButton levelButton(int number) {
        // Odd levels go in the top row and even levels in the bottom, one of each per column.
        // Level 5 is top-row child 2 and level 4 is bottom-row child 1.
        ViewGroup row = activity.findViewById(number % 2 == 1 ? R.id.levels_topRow : R.id.levels_bottomRow);
        return (LevelButton) row.getChildAt((number - 1) / 2);
    }

    // Unlocks a level and starts it from its button, then makes the GL surface as the GL thread
    // would
    protected void play(String pack, int number) {
        LevelManager levelManager = ReflectionHelpers.getField(activity, "levelManager");
        // Unlocking first lets the button start a level that saved progress keeps locked.
        levelManager.get(pack).getLevel(number).setUnlocked(true);
        openLevels(pack);
        levelButton(number).performClick();
        // The renderer calls the GLES20 statics, so null gl and config are passed.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
    }

    protected Scene scene() {
        return game.getScene();
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            // The 16 ms step advances SystemClock.uptimeMillis, which the game reads, and runs the
            // main-thread tasks due by then before the frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            renderer.onDrawFrame(null);
        }
    }

    // Draws frames until done holds, at most 20 seconds of them; returns done
    protected boolean framesUntil(BooleanSupplier done) {
        // 1250 frames × 16 ms = 20 s of looper time.
        for (int i = 0; i < 1250 && !done.getAsBoolean(); i++) frames(1);
        return done.getAsBoolean();
    }

    // Touches the game surface at a point of the world
    protected void touch(float x, float y) {
        float ratio = (float) WIDTH / HEIGHT;
        // Inverts the renderer's projection. World x relative to the view, divided by the ratio,
        // gives -1..1, which maps to 0..WIDTH pixels; y is flipped because pixel rows grow
        // downward. At view x 0, x = 0.5 gives (0.3 + 1) / 2 × 800 = 520 px, and y = -0.5 gives
        // 0.75 × 480 = 360 px.
        float px = ((x - scene().getViewX()) / ratio + 1) / 2 * WIDTH;
        float py = (1 - y) / 2 * HEIGHT;
        // Only an ACTION_DOWN is sent, at event time 0.
        surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
    }

    protected boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
