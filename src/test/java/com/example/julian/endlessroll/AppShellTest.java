/*
 * Robolectric tests of everything around the game itself: the start, worlds, levels and tool shop
 * screens, the back key, the top bar and the music. Each test starts the activity through Host.
 * musicPlaying reaches the activity's SoundManager by reflection to see whether its MediaPlayer
 * plays. Two tests destroy the activity and start a fresh one, to check that the sound setting and
 * a won level's stars outlast it.
 */
package com.example.julian.endlessroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.julian.endlessroll.main.game.GameState;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;
import com.example.julian.endlessroll.sounds.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest extends Host {

    private boolean musicPlaying() {
        // The field name has to match the activity's field, since reflection finds it by name.
        SoundManager sounds = ReflectionHelpers.getField(activity, "soundManager");
        return sounds.backgroundMusic.getPlayer().isPlaying();
    }

    private View topBar(int topBarId, int viewId) {
        return activity.findViewById(topBarId).findViewById(viewId);
    }

    @Test
    public void startShowsStartScreenWithMusicAndLevelPacks() {
        startActivity();
        assertFalse(activity.isFinishing());
        assertEquals(ScreenType.START, screen());
        assertTrue(musicPlaying());
        ViewGroup worlds = activity.findViewById(R.id.worlds_layout);
        // One child per level pack; openLevels finds the packs by the button texts Hills and
        // Meadow.
        assertEquals(2, worlds.getChildCount());
    }

    @Test
    public void startScreenPlaysAndBackEndsTheActivity() {
        startActivity();
        click(R.id.start_play);
        assertEquals(ScreenType.WORLDS, screen());
        back();
        assertEquals(ScreenType.START, screen());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void worldsAndLevelsScreensOpenAPackAndGoBack() {
        startActivity();
        openLevels("Hills");
        assertEquals(ScreenType.LEVELS, screen());
        // A level button shows its number, a newline and three stars. Three ☆ (U+2606) mean no
        // star has been collected yet.
        assertEquals("1\n\u2606\u2606\u2606", levelButton(1).getText().toString());
        assertFalse(levelButton(1).isLocked());
        assertTrue(levelButton(2).isLocked());

        // Clicking a locked level keeps the LEVELS screen.
        levelButton(2).performClick();
        assertEquals(ScreenType.LEVELS, screen());
        back();
        assertEquals(ScreenType.WORLDS, screen());

        openLevels("Meadow");
        // Meadow's three levels are split over both rows, odd numbers in the top row and even in
        // the bottom.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.levels_topRow)).getChildCount()
                + ((ViewGroup) activity.findViewById(R.id.levels_bottomRow)).getChildCount());
        levelButton(1).performClick();
        assertEquals(ScreenType.GAME, screen());
    }

    @Test
    public void topBarShowsTheUserTogglesSoundAndOpensTheToolShop() {
        startActivity();
        openLevels("Meadow");
        assertEquals("Level: 1", ((TextView) topBar(R.id.levels_topbar, R.id.topbar_leveldisplay)).getText().toString());
        assertEquals("0", ((TextView) topBar(R.id.levels_topbar, R.id.topbar_starcount)).getText().toString());

        // Switching sound off pauses the music at once.
        topBar(R.id.levels_topbar, R.id.topbar_soundtoggle).performClick();
        assertFalse(musicPlaying());

        topBar(R.id.levels_topbar, R.id.topbar_toolshop).performClick();
        assertEquals(ScreenType.TOOL_SHOP, screen());
        back();
        assertEquals(ScreenType.LEVELS, screen());

        // After a full teardown a new activity shows the toggle off and no music, so the setting
        // was kept. Clicking the toggle turns the music back on.
        controller.pause().stop().destroy();
        startActivity();
        assertFalse(((ToggleButton) activity.findViewById(R.id.start_soundtoggle)).isChecked());
        assertFalse(musicPlaying());
        click(R.id.start_soundtoggle);
        assertTrue(musicPlaying());
    }

    @Test
    public void levelWonIsShownWithItsStarsOnTheNextStart() {
        startActivity();
        play("Meadow", 1);
        assertTrue(framesUntil(() -> game.getGameState() == GameState.LEVEL_FINISHED));
        controller.pause().stop().destroy();

        startActivity();
        openLevels("Meadow");
        // Two ★ and one ☆ match the star count of 2 in the top bar. The win unlocked level 2 only.
        assertEquals("1\n\u2605\u2605\u2606", levelButton(1).getText().toString());
        assertFalse(levelButton(2).isLocked());
        assertTrue(levelButton(3).isLocked());
        assertEquals("2", ((TextView) topBar(R.id.levels_topbar, R.id.topbar_starcount)).getText().toString());
    }

    @Test
    public void pausingTheActivityPausesGameAndMusic() {
        startActivity();
        play("Meadow", 1);
        frames(5);
        controller.pause();
        assertEquals(GameState.PAUSED, game.getGameState());
        assertTrue(visible(R.id.game_shortmenu));
        // Pausing the activity also pauses a running game and shows the short menu; resuming
        // restarts only the music.
        assertFalse(musicPlaying());
        controller.resume();
        assertTrue(musicPlaying());
    }
}
