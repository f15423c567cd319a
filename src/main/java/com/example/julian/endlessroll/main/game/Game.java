/*
 * Runs one play session. init creates the Scene once and starts any level requested before it
 * existed. startGame resets particles and collected stars, loads the level and switches to
 * RUNNING. Each update advances the timer, particles and views, and while RUNNING checks for
 * falling out or reaching the goal before stepping gravity, scene and collisions. A touch places
 * the current tool once its button has finished loading. Reaching the goal turns the collected
 * star indices into level and user progress, unlocks the next level and writes everything through
 * DataStorageHandler.
 */
package com.example.julian.endlessroll.main.game;

import android.content.Context;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.collision.CollisionManager;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.GameLog;
import com.example.julian.endlessroll.rendering.Rendering;
import com.example.julian.endlessroll.sounds.SoundManager;
import com.example.julian.endlessroll.views.MessageType;
import com.example.julian.endlessroll.views.ToolButton;
import com.example.julian.endlessroll.views.ToolButtonBar;
import com.example.julian.endlessroll.views.ViewManager;

import java.util.HashMap;
import java.util.Map;

public class Game implements Rendering {

    /**
     * Starts PAUSED, so update skips the gameplay branch and onTouch returns false until startGame
     * has run with a scene.
     */
    private GameState gameState = GameState.PAUSED;
    private GameHandler handler;
    private Timer timer;

    private SoundManager sounds;
    private Scene scene;
    private Physics physics;
    private Player player;
    private CollisionManager collisionManager;
    private ParticleSystem particleSystem;
    private DataStorageHandler dataStorageHandler;

    /**
     * The first init builds the scene. Later inits only reload the scene's textures, so the loaded
     * level, player and tools survive.
     */
    private boolean alreadyInitiated = false;
    /**
     * Keys are the indices of stars touched in this run, and only their presence is read. The map
     * is cleared on each startGame, so restarting forgets stars that were not kept by reaching the
     * goal.
     */
    private Map<Integer, Boolean> collectedStars = new HashMap<>();

    private Level level;
    private LevelPack levelPack;
    private User user;

    private Context context;
    private ToolType currentTool;
    private ViewManager viewManager;

    public Game(Context context, User user, GameHandler handler, SoundManager sounds, Typeface typeface, DataStorageHandler dataStorageHandler) {
        this.context = context;
        this.user = user;
        this.handler = handler;
        this.sounds = sounds;
        this.physics = new Physics();
        this.collisionManager = new CollisionManager(this);
        this.particleSystem = new ParticleSystem();
        this.dataStorageHandler = dataStorageHandler;
        this.viewManager = new ViewManager(this, user, typeface, sounds, handler);
    }

    @Override
    public void init() {
        GameLog.d("initGame");
        try {
            // A new Timer is made on every init, including re-inits.
            timer = new Timer();
            if (!alreadyInitiated) {
                alreadyInitiated = true;

                scene = new Scene(context, particleSystem);

                // startGame called before init only stores the pack and level, because scene was
                // null then. It is replayed here.
                if (level != null) {
                    startGame(levelPack, level);
                }
            } else {
                scene.recreateTextures();
            }
        } catch (Exception e) {
            onException(e);
        }
    }

    public void startGame(LevelPack levelPack, Level level) {
        GameLog.d("Start game");
        try {
            this.level = level;
            this.levelPack = levelPack;

            // Without a scene nothing can be loaded yet. Only level and levelPack are recorded,
            // and init starts them later.
            if (scene != null) {
                collectedStars.clear();
                particleSystem.deleteAllSources();
                particleSystem.deactivateAllParticles();
                scene.loadLevel(level);
                player = scene.getPlayer();

                // The tool bar is reset only once a screen size exists. setScreenSize must have
                // reached the view manager first.
                if (viewManager.isScreenSizeSet()) {
                    viewManager.resetToolButtonBar();
                }

                // Every start or restart selects RAMP again, whatever was chosen before.
                currentTool = ToolType.RAMP;
                gameState = GameState.RUNNING;
            }
        } catch (Exception e) {
            onException(e);
        }
    }

    @Override
    public void setScreenSize(int width, int height) {
        Vector screenSize = new Vector(width, height);
        scene.setScreenSize(screenSize);
        viewManager.setScreenSize(screenSize);
    }

    @Override
    public void update() {
        timer.update();
        particleSystem.update(timer);
        // This runs in every state, so the timer, particles and views keep animating after game
        // over or a win, for example an explosion.
        viewManager.update(gameState == GameState.RUNNING, timer, player.getProgress());

        switch (gameState) {
            case RUNNING:
                // Falling out is checked before the goal and physics runs only when neither
                // applies. A player at y -1.2 beyond goalX therefore loses, and the frame that
                // reaches the goal moves nothing.
                if (player.getPosition().y < -1.1f) {
                    onGameOver(false);
                } else if (player.getPosition().x >= scene.getGoalX()) {
                    onGoalReached();
                } else {
                    physics.applyGravity(scene);
                    scene.update(timer);
                    collisionManager.update(physics, scene);
                }
                break;
            case LEVEL_FINISHED:
                break;
            case GAME_OVER:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (gameState == GameState.RUNNING) {
            ToolButtonBar bar = viewManager.toolButtonBar;
            ToolButton button = bar.getByToolType(currentTool);

            // Only ACTION_DOWN places a tool, and only when the button for the current tool has
            // finished loading. Setting its progress to 0 makes it load again before the next
            // placement.
            if (button != null && button.finishedLoading() && event.getAction() == MotionEvent.ACTION_DOWN) {
                button.setProgress(0);
                addTool(event.getX(), event.getY());
            }

            // True is returned for every touch while running, placed or not, which consumes the
            // gesture.
            result = true;
        }
        return result;
    }

    public void continueGame() {
        viewManager.hideShortMenu();
        gameState = GameState.RUNNING;
    }

    public void startNextLevel() {
        // level is replaced by the pack's next level before startGame uses it.
        level = levelPack.getNextLevel(level);
        startGame(levelPack, level);
    }

    public void toToolShop() {
        handler.toToolShop();
    }

    public void restartLevel() {
        startGame(levelPack, level);
    }

    public void toLevelsScreen() {
        handler.toLevelsScreen();
    }

    public void setCurrentTool(ToolType toolType) {
        this.currentTool = toolType;
    }

    public void pause() {
        // This acts only from RUNNING, so a game-over or win message is not replaced by the short
        // menu, and the state is kept.
        if (gameState == GameState.RUNNING) {
            viewManager.showShortMenu();
            gameState = GameState.PAUSED;
        }
    }

    private void addTool(float x, float y) {
        try {
            sounds.playSound(currentTool.getPlacingSound());
            scene.addTool(currentTool, x, y);
        } catch (Exception e) {
            onException(e);
        }
    }

    /**
     * With playerExplode the player leaves the scene and an explosion is spawned at its last
     * position. The fall-out path passes false and leaves the scene as it is.
     */
    public void onGameOver(boolean playerExplode) {
        if (playerExplode) {
            scene.remove(player);
            DestroyEffect.EXPLOSION.createEffect(particleSystem, scene.getTextures(), player.getPosition());
        }

        gameState = GameState.GAME_OVER;
        viewManager.showMessage(false, MessageType.GAME_OVER);
    }

    private void onGoalReached() {
        gameState = GameState.LEVEL_FINISHED;
        // The first argument tells the message whether this was the pack's last level.
        viewManager.showMessage(levelPack.isLastLevel(level), MessageType.WIN);
        // The win gives 25 exp, and each star adds 1 more through increaseStarCount. With stars 1
        // and 3 collected, progress rises by 27.
        user.gainExp(25);

        // Only star indices 1, 2 and 3 are turned into progress. Any other index in the map has no
        // effect here.
        if (collectedStars.containsKey(1)) {
            level.setStarCollected(1, true);
            user.increaseStarCount();
        }
        if (collectedStars.containsKey(2)) {
            level.setStarCollected(2, true);
            user.increaseStarCount();
        }
        if (collectedStars.containsKey(3)) {
            level.setStarCollected(3, true);
            user.increaseStarCount();
        }

        // The finished level is saved first. The next level, if any, is unlocked and saved, and
        // the user's star count and exp are written last.
        dataStorageHandler.writeLevelProgress(levelPack.getId(), level);

        Level nextLevel = levelPack.getNextLevel(level);
        if (nextLevel != null) {
            nextLevel.setUnlocked(true);
            dataStorageHandler.writeLevelProgress(levelPack.getId(), nextLevel);
        }
        dataStorageHandler.writeUserData(user);
    }

    /**
     * Marks the star by index. Touching the same star again only rewrites the same key.
     */
    public void onStarCollision(Star star) {
        scene.onStarCollision(star);
        collectedStars.put(star.getIndex(), true);
    }

    /**
     * Errors from init, startGame and addTool end up here and go to the handler.
     */
    @Override
    public void onException(Exception e) {
        handler.onException(e);
    }

    @Override
    public Scene getScene() {
        return scene;
    }

    @Override
    public ParticleSystem getParticleSystem() {
        return particleSystem;
    }

    public GameState getGameState() {
        return gameState;
    }

    public Context getContext() {
        return context;
    }
}
