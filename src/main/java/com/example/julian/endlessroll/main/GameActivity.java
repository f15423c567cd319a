/*
 * Android activity that wires the game together. onCreate loads stored user data and the sound
 * setting, starts looping background music, loads the level packs and builds five screens sharing
 * one user, sound manager and font inside a ScreenFlipper. Screens call back into it to flip
 * screens, pick a world or start a level, and those calls post work to the UI thread. Exceptions
 * during setup or back-key handling are logged and end the activity. Lifecycle events pause or
 * resume the game screen and sound, and the sound setting is saved on destroy.
 */
package com.example.julian.endlessroll.main;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.GameScreen;
import com.example.julian.endlessroll.main.screens.LevelsScreen;
import com.example.julian.endlessroll.main.screens.Screen;
import com.example.julian.endlessroll.main.screens.ScreenFlipper;
import com.example.julian.endlessroll.main.screens.StartScreen;
import com.example.julian.endlessroll.main.screens.ToolShopScreen;
import com.example.julian.endlessroll.main.screens.WorldsScreen;
import com.example.julian.endlessroll.sounds.SoundManager;

/**
 * Main class of the game.
 * It connects all other classes and controls everything.
 * All Screens have their own class. (Extending Screen)
 * All Data (levelpacks, userdata, etc) are loaded in this class.
 * It also handles all the Transitions between the screens.
 */
public class GameActivity extends Activity implements ExceptionHandler {

    //Managers
    private LevelManager levelManager;
    private DataStorageHandler dataStorageHandler;
    private SoundManager soundManager;

    //Data-containers
    private User user;

    //Screens
    private ScreenFlipper flipper;
    private StartScreen startScreen;
    private WorldsScreen worldsScreen;
    private LevelsScreen levelsScreen;
    private GameScreen gameScreen;
    private ToolShopScreen toolShopScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            GameLog.d("OnCreate");

            super.onCreate(savedInstanceState);
            // requestWindowFeature must run before content is set; setContentView comes only at
            // the end of this block.
            super.requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Storage comes first because the user data, the sound flag and the level progress are
            // all read from it.
            dataStorageHandler = new DataStorageHandler(this);
            user = dataStorageHandler.readUserData();

            soundManager = new SoundManager(this);
            soundManager.setSoundOn(dataStorageHandler.readIsSoundOn());
            soundManager.backgroundMusic.getPlayer().setLooping(true);
            soundManager.backgroundMusic.start();

            // LevelManager reads saved progress through dataStorageHandler, so it must follow it.
            // It throws only if the levelpacks folder cannot be listed, because per-pack failures
            // are caught inside it.
            levelManager = new LevelManager(this, dataStorageHandler);

            Typeface font = Typeface.createFromAsset(getAssets(), "fontBaron.ttf");

            startScreen = new StartScreen(this, soundManager, font);
            worldsScreen = new WorldsScreen(this, user, soundManager, font, levelManager);
            levelsScreen = new LevelsScreen(this, user, soundManager, font);
            toolShopScreen = new ToolShopScreen(this, user, soundManager, font);
            gameScreen = new GameScreen(this, user, soundManager, font);

            flipper = new ScreenFlipper(this,
                    startScreen,
                    worldsScreen,
                    levelsScreen,
                    gameScreen,
                    toolShopScreen);

            // All screens live inside the flipper, which becomes the whole content view.
            super.setContentView(flipper);

        } catch (Exception e){

            // Any setup failure finishes the activity rather than leaving a partly built set of
            // screens.
            onException(e);
        }
    }

    /**
     * Shows a specific screen on the UI thread, for example when going back
     * from the GameScreen to the LevelsScreen.
     * @param screen the screen to show
     */
    public void flipToScreen(final Screen.ScreenType screen) {
        // Posting lets code on other threads request a flip. The screen changes when the runnable
        // runs, not before this method returns.
        super.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flipper.showScreen(screen);
            }
        });
    }

    public void setToolshopCaller(Screen.ScreenType caller) {
        toolShopScreen.setCaller(caller);
    }

    public void selectWorld(LevelPack levelPack) {
        // Only rebuilds the level list for the chosen pack; it does not flip screens, so callers
        // flip separately.
        levelsScreen.createList(levelPack);
    }

    //Shows the GameScreen and starts a game in a specific level of a specific levelPack.
    public void startGame(final LevelPack levelPack, final Level level) {
        super.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The game screen is shown before the level starts, both within the same UI-thread
                // step.
                flipper.showScreen(Screen.ScreenType.GAME);
                gameScreen.startGame(levelPack, level);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // If the current screen handles back without error, the key is consumed and the
                // default Activity handling never runs. If it throws, the activity is finished and
                // the key still falls through to super.
                flipper.getCurrentScreen().onBackKeyDown();
                return true;
            } catch (Exception e){
                onException(e);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onException(Exception e) {
        GameLog.e(e);

        // finish() is the single response to every error reported to this handler.
        super.finish();
    }

    //-------------- LIFECYCLE---------------
    @Override
    protected void onPause() {
        GameLog.d("OnPause");
        // Pause and resume mirror each other: game screen first, then sound, then the framework
        // call.
        gameScreen.onPause();
        soundManager.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        GameLog.d("OnResume");
        gameScreen.onResume();
        soundManager.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        GameLog.d("OnDestroy");
        soundManager.destroy();
        // The sound setting is persisted only here, so a change made during play is kept only when
        // the activity reaches onDestroy.
        dataStorageHandler.writeSoundOn(soundManager.isSoundOn());
        super.onDestroy();
    }
}
