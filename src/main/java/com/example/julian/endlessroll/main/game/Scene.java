/*
 * Builds a level's entities from its data in loadLevel and keeps each entity in a list for its
 * kind and in the shared entities list; remove takes it out of all of them at once. Each frame,
 * update moves every entity by its movement and then lets the tools act, while collision code
 * reads the kind lists. Touched points are turned into scene coordinates for new tools using the
 * screen size and the view offset, so loadLevel has to run before addTool or getViewX, which read
 * the player.
 */
package com.example.julian.endlessroll.main.game;

import android.content.Context;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.TexturePack;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.ObstacleData;
import com.example.julian.endlessroll.levels.StarData;
import com.example.julian.endlessroll.levels.TerrainData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds what a level shows: ground, obstacles, stars, goal, tools and the ball. The view follows
 * the ball; the screen shows y from -1 to 1.
 */
public class Scene {

    private static final float GOAL_WIDTH = 0.05f;
    private static final float GOAL_HEIGHT = 0.4f;

    // Touched from the GL thread and from touches on the UI thread
    private List<Entity> entities = new CopyOnWriteArrayList<>();
    private List<Entity> terrain = new CopyOnWriteArrayList<>();
    private List<Entity> obstacles = new CopyOnWriteArrayList<>();
    private List<Star> stars = new CopyOnWriteArrayList<>();
    private List<Tool> tools = new CopyOnWriteArrayList<>();

    private TexturePack textures;
    private ParticleSystem particleSystem;
    private Player player;
    private float goalX;
    private float frameTime;
    /**
     * Stays at 1 by 1 until setScreenSize is called, which gives addTool a ratio of 1.
     */
    private Vector screenSize = new Vector(1, 1);

    public Scene(Context context, ParticleSystem particleSystem) {
        this.particleSystem = particleSystem;
        this.textures = new TexturePack(context);
        ToolType.RAMP.loadAllToolTextures(textures);
    }

    public void recreateTextures() {
        textures.reloadAll();
    }

    public void loadLevel(Level level) {
        // Clears every list so a reloaded level starts empty; the old player is replaced further
        // down.
        entities.clear();
        terrain.clear();
        obstacles.clear();
        stars.clear();
        tools.clear();

        // Each stretch of ground reaches from its top down to the bottom of the screen
        float top = level.getTerrain().getHeight();
        for (TerrainData.Stretch stretch : level.getTerrain().getStretches()) {
            // Stretch x is the left edge, hence the centre at x + width / 2; the centre y of (top
            // - 1) / 2 and the height of top + 1 make the box reach from -1 up to top, e.g. top
            // -0.5 gives centre -0.75 and height 0.5.
            add(terrain, new Entity(textures.ground, new Vector(stretch.getX() + stretch.getWidth() / 2, (top - 1) / 2),
                    stretch.getWidth(), top + 1));
        }
        for (ObstacleData data : level.getObstacles()) {
            add(obstacles, new Entity(textures.obstacle, new Vector(data.getX(), data.getY()), data.getWidth(), data.getHeight()));
        }
        for (StarData data : level.getStars()) {
            add(stars, new Star(textures.star, new Vector(data.getX(), data.getY()), data.getIndex()));
        }
        goalX = level.getGoalX();
        // The goal goes only into entities and no kind list, so the collision manager never tests
        // it; its bottom stands on the terrain top.
        entities.add(new Entity(textures.goal, new Vector(goalX, top + GOAL_HEIGHT / 2), GOAL_WIDTH, GOAL_HEIGHT));

        player = new Player(textures.player);
        player.init(top);
        // The player is added last, so it is moved after all the other entities in update.
        entities.add(player);
    }

    /**
     * Keeps the invariant that each added entity is in its kind list and in entities.
     */
    private <T extends Entity> void add(List<T> list, T entity) {
        list.add(entity);
        entities.add(entity);
    }

    public void setScreenSize(Vector screenSize) {
        this.screenSize = screenSize;
    }

    // Moves all entities by their movement times the frame time
    public void update(Timer timer) {
        frameTime = timer.getFrameTime();
        // Copy-on-write iteration walks a snapshot, so entities removed by tools or touches during
        // the loop do not disturb it.
        for (Entity entity : entities) {
            Vector movement = entity.getMovement();
            if (movement.x != 0 || movement.y != 0) {
                entity.move(new Vector(movement.x * frameTime, movement.y * frameTime));
            }
        }
        // Tools update after the move, so a bomb's range check uses this frame's positions.
        for (Tool tool : tools) {
            tool.update(this, frameTime);
        }
    }

    // Places a tool at a touched point, given in pixels of the screen
    public void addTool(ToolType type, float x, float y) {
        float ratio = screenSize.x / screenSize.y;
        // x maps from pixels to -ratio..ratio plus the view offset, and y maps to 1..-1 with the
        // axis flipped; e.g. on 1920 by 1080 a touch at (1440, 270) gives x = 0.5 * 1.778 + viewX,
        // about 0.889 + viewX, and y = 0.5.
        Vector position = new Vector((x / screenSize.x * 2 - 1) * ratio + getViewX(), 1 - y / screenSize.y * 2);
        Tool tool = type.newInstance(position, particleSystem, textures);
        // A null from newInstance adds nothing.
        if (tool != null) add(tools, tool);
    }

    public void remove(Entity entity) {
        // The entity's kind is not known here, so it is removed from every list, and lists that
        // lack it stay unchanged.
        entities.remove(entity);
        terrain.remove(entity);
        obstacles.remove(entity);
        stars.remove(entity);
        tools.remove(entity);
    }

    public void onStarCollision(Star star) {
        remove(star);
    }

    public Player getPlayer() {
        return player;
    }

    public float getGoalX() {
        return goalX;
    }

    public float getFrameTime() {
        return frameTime;
    }

    // The view follows the ball: it is shifted by the ball's progress
    public float getViewX() {
        // Needs loadLevel to have run, as player is null until then.
        return player.getProgress();
    }

    public TexturePack getTextures() {
        return textures;
    }

    public ParticleSystem getParticleSystem() {
        return particleSystem;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<Entity> getTerrain() {
        return terrain;
    }

    public List<Entity> getObstacles() {
        return obstacles;
    }

    public List<Star> getStars() {
        return stars;
    }

    public List<Tool> getTools() {
        return tools;
    }
}
