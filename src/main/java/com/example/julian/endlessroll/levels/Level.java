package com.example.julian.endlessroll.levels;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Class to define a level.
 * It contains all Information that is loaded from the xml-file:
 * - number: int that identifies the level
 * - goalX: x-coordinate of the finish
 * - terrain (class TerrainData)
 * - obstacles (class ObstacleData)
 * - stars (class StarData)
 * Stars and obstacles are saved in lists, to allow loading from the xml-file.
 */
public class Level {

    @Attribute
    private int number;
    @Attribute
    private float goalX;

    @Element
    private TerrainData terrain;
    @ElementList
    private List<ObstacleData> obstacles;
    @ElementList
    public List<StarData> stars;

    private boolean unlocked;
    private boolean firstStarCollected;
    private boolean secondStarCollected;
    private boolean thirdStarCollected;

    public int getNumber() {
        return number;
    }

    public float getGoalX() {
        return goalX;
    }

    public TerrainData getTerrain() {
        return terrain;
    }

    public List<ObstacleData> getObstacles() {
        return obstacles;
    }

    public List<StarData> getStars() {
        return stars;
    }

    public boolean isUnlocked() { return unlocked; }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isFirstStarCollected() { return firstStarCollected; }

    public boolean isSecondStarCollected() { return secondStarCollected; }

    public boolean isThirdStarCollected() { return thirdStarCollected; }

    public void setStarCollected(int which, boolean collected) {
        if(which == 1) {
            firstStarCollected = collected;
        } else if (which == 2) {
            secondStarCollected = collected;
        } else if (which == 3) {
            thirdStarCollected = collected;
        }
    }

    public String getCollectedStars() {
        String collectedStars = "";
        collectedStars += firstStarCollected ? "1" : "";
        collectedStars += secondStarCollected ? "2" : "";
        collectedStars += thirdStarCollected ? "3" : "";
        return collectedStars;
    }

    public void setCollectedStars(String collectedStars) {
        firstStarCollected = collectedStars.contains("1");
        secondStarCollected = collectedStars.contains("2");
        thirdStarCollected = collectedStars.contains("3");
    }
}
