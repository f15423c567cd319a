package com.example.julian.endlessroll.levels;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * This class contains all informations about a levelPack. It is read from the levelPack xml-file.
 * A levelPack contains an id, a name and a list with all levels.
 */
@Root
public class LevelPack {

    @Attribute
    private String name;
    @Attribute
    private int id;
    @ElementList
    private List<Level> levels;

    public String getName() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public List<Level> getLevels() {
        return levels;
    }

    /**
     * This method tries to unlock the first level of this levelPack.
     * Failures (e.g. no levels) are ignored.
     */
    public void tryToUnlockFirstLevel () {
        try {
            levels.get(0).setUnlocked(true);
        } catch (Exception e) {
        }
    }

    public Level getLevel(int number) {
        for (Level level : levels) {
            if(level.getNumber() == number) return level;
        }
        return null;
    }

    public Level getNextLevel(Level level) {
        if(isLastLevel(level)) {
            return null;
        }
        int index = levels.indexOf(level);
        return levels.get(index + 1);
    }

    public boolean isLastLevel(Level level) {
        int index = levels.indexOf(level);
        return levels.size() == index + 1;
    }
}
