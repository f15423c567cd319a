/*
 * Holds the player's star count, level and progress toward the next level. Experience adds to
 * levelProgress, and reaching 100 raises the level.
 */
package com.example.julian.endlessroll.main.game;

public class User {

    private int starCount;
    private int level;
    private int levelProgress;

    public User(int starCount, int level, int levelProgress) {
        this.starCount = starCount;
        this.level = level;
        this.levelProgress = levelProgress;
    }

    public void increaseStarCount() {
        starCount++;
        gainExp(1);
    }

    public void gainExp(int amount) {
        levelProgress += amount;
        // Only one level-up happens per call. From 0, gainExp(250) raises the level by one and
        // leaves 150.
        if (levelProgress >= 100) {
            levelProgress -= 100;
            levelUp();
        }
    }

    private void levelUp() {
        level++;
    }

    public int getStarCount() {
        return starCount;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelProgress() {
        return levelProgress;
    }
}
