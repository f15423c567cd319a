/*
 * Hosts the Game in a GLSurfaceView inserted behind the layout's other views. An anonymous
 * GameHandler turns the game's requests into activity navigation, UI-thread runs and error
 * reports. The constructor wires Game, GameRenderer and the touch listener, and any failure,
 * including a missing OpenGL ES 2.0, goes to activity.onException. Resume and pause reach the
 * surface view only after a renderer was set, and pausing the screen also pauses the game.
 */
package com.example.julian.endlessroll.main.screens;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.GameState;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.rendering.GameRenderer;
import com.example.julian.endlessroll.sounds.SoundManager;

public class GameScreen extends Screen<RelativeLayout> {

	/**
	 * This is set only when createSurfaceView succeeds. It keeps onResume and onPause away from
	 * the surface view when construction failed.
	 */
	private boolean rendererSet;
	private GameActivity activity;
    private Game game;

    private GameHandler gameViewHandler = new GameHandler() {

        @Override
        public void startInUiThread(Runnable runnable) {
            activity.runOnUiThread(runnable);
        }

        @Override
        public void toLevelsScreen() {
            // The surface and game are paused before the screen is left.
            GameScreen.this.onPause();
            activity.flipToScreen(ScreenType.LEVELS);
        }

        @Override
        public void toToolShop() {
            // GAME is recorded as the caller, so the tool shop's back key returns here.
            activity.setToolshopCaller(ScreenType.GAME);
            activity.flipToScreen(ScreenType.TOOL_SHOP);
        }

        @Override
        public RelativeLayout getRootLayout() {
            return layout;
        }

        @Override
        public void onException(Exception e) {
            activity.onException(e);
        }
    };
    private GameRenderer gameRenderer;
    private GLSurfaceView surfaceView;

    public GameScreen(GameActivity activity, User user, SoundManager soundManager, Typeface typeface) {
        super(ScreenType.GAME, activity, R.layout.game);
		this.activity = activity;

        try {
            game = new Game(activity, user, gameViewHandler, soundManager, typeface, new DataStorageHandler(activity));
            gameRenderer = new GameRenderer(activity, game);
            surfaceView = createSurfaceView(gameRenderer);
            surfaceView.setOnTouchListener(game);
            // Index 0 makes the surface the first child, drawn beneath the other views of the
            // layout.
            layout.addView(surfaceView, 0);
        } catch (Exception e) {
            activity.onException(e);
        }
    }

    @Override
    public void prepareToBeShown() {
        //nothing to do
    }

    @Override
	public void onBackKeyDown() {
		if (game.getGameState() == GameState.RUNNING){
			game.pause();
		}
	}

    public void onResume() {
        if(rendererSet) {
            surfaceView.onResume();
        }
    }

    public void onPause() {
        if(rendererSet) {
            surfaceView.onPause();
        }
        game.pause();
    }

    public void startGame(LevelPack levelPack, Level level) {
        // The surface is resumed before the level starts so rendering runs for it.
        onResume();
        game.startGame(levelPack, level);
    }

	private GLSurfaceView createSurfaceView(GameRenderer gameRenderer) throws Exception{
		// Throwing here sends the missing-support case to the constructor's catch and on to
		// activity.onException.
		if(!hasGLES20()) throw new Exception("OpenGL ES 2.0 not supported");

		GLSurfaceView surfaceView = new GLSurfaceView(activity);
		surfaceView.setEGLContextClientVersion(2);
		surfaceView.setRenderer(gameRenderer);
		rendererSet = true;
		return surfaceView;
	}

	private boolean hasGLES20() {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means 2.0 or
		// newer.
		return info.reqGlEsVersion >= 0x20000;
	}

	

}
