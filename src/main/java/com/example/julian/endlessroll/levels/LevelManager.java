/*
 * Builds a map from pack name to LevelPack by parsing each asset under levelpacks with Simple XML.
 * Stored progress is merged into each pack and its first level is unlocked. A pack that fails at
 * any step is logged and left out, while the remaining packs still load.
 */
package com.example.julian.endlessroll.levels;

import android.content.Context;

import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameLog;

import java.io.InputStream;
import java.util.HashMap;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * This hash-map reads all xml-files from the assets/levelpacks folder and loads them into its entrys with their name as key.
 */
public class LevelManager extends HashMap <String, LevelPack> {

    public LevelManager(Context context, DataStorageHandler dataStorageHandler) throws Exception {
        // Only this listing is outside the per-pack catch, so a failure here makes the constructor
        // throw.
        String[] items = context.getAssets().list("levelpacks");
        for (String item : items) {
            try {
                LevelPack levelPack = loadLevelPack(context, "levelpacks/" + item);
                dataStorageHandler.readLevelProgress(levelPack);
                levelPack.tryToUnlockFirstLevel();
                // A later pack with the same name replaces the earlier entry.
                super.put(levelPack.getName(), levelPack);
            } catch (Exception e) {
                GameLog.e(e);
            }
        }
    }

    private LevelPack loadLevelPack(Context context, String name) throws Exception {
        try (InputStream inputStream = context.getAssets().open(name)) {
            Serializer serializer = new Persister();
            return serializer.read(LevelPack.class, inputStream);
        } catch (Exception e) {
            // Wraps the cause with the asset path so the logged error shows which file failed.
            throw new Exception("Could not load levelPack \"" + name + "\"", e);
        }
    }
}
