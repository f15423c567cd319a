/*
 * Persists settings and progress in two stores. A private SharedPreferences file holds the sound
 * flag and the User's star count, level and level progress. A MyDatabase instance holds per-level
 * progress keyed by pack id. Each database operation opens and closes the connection itself, so
 * callers need nothing beyond construction.
 */
package com.example.julian.endlessroll.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.sqlDatabase.MyDatabase;

/**
 * This class saves all userdata and preferences.
 * There are used two ways to save stuff:
 *  - SqLite-Database: to save the progress of the levels
 *  - Shared preferences: to save the sound-on-value and the progress of the user (stars, level and level progress)
 */
public class DataStorageHandler {

    private final String PREFERENCES_NAME = "GamePreferences";

    private final String SOUND_ON = "Sound";

    private final String USER_STARS = "Stars";
    private final String USER_LEVEL = "Level";
    private final String USER_LEVEL_PROGRESS = "LevelProgress";

    private SharedPreferences preferences;
    private MyDatabase database;

    public DataStorageHandler(Activity activity) {
        preferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        database = new MyDatabase(activity);
    }

    public boolean readIsSoundOn () {
        // Sound defaults to on until a value has been written.
        return preferences.getBoolean(SOUND_ON, true);
    }

    public void writeSoundOn (boolean isSoundOn) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SOUND_ON, isSoundOn);
        // apply() commits to disk asynchronously; the new value is visible to later reads from
        // these preferences at once.
        editor.apply();
    }

    public User readUserData () {
        int starCount = preferences.getInt(USER_STARS, 0);
        // With nothing stored, a user starts with zero stars, level 1 and zero level progress.
        int level = preferences.getInt(USER_LEVEL, 1);
        int levelProgress = preferences.getInt(USER_LEVEL_PROGRESS, 0);
        return new User(starCount, level, levelProgress);
    }

    public void writeUserData (User user) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(USER_STARS, user.getStarCount());
        editor.putInt(USER_LEVEL, user.getLevel());
        editor.putInt(USER_LEVEL_PROGRESS, user.getLevelProgress());
        editor.apply();
    }

    public void writeLevelProgress(int levelPackNumber, Level level) {
        // The database is opened and closed around this single write.
        database.open();
        database.writeLevelProgress(levelPackNumber, level);
        database.close();
    }

    public void readLevelProgress(LevelPack levelPack) {
        // One open connection serves every level of the pack, each passed to MyDatabase with the
        // pack's id.
        database.open();
        for (Level level : levelPack.getLevels()) {
            database.readLevelProgress(levelPack.getId(), level);
        }
        database.close();
    }

}
