/*
 * Base of every screen: it inflates the given layout once in the constructor and keeps it with its
 * type, leaving showing and back-key handling to subclasses.
 */
package com.example.julian.endlessroll.main.screens;

import android.view.View;

import com.example.julian.endlessroll.main.GameActivity;

/**
 * A screen of the game: its type and the layout it inflates.
 */
public abstract class Screen<T extends View> {

    public enum ScreenType {
        START, WORLDS, LEVELS, GAME, TOOL_SHOP
    }

    private ScreenType type;
    protected T layout;

    @SuppressWarnings("unchecked")
    public Screen(ScreenType type, GameActivity activity, int layoutId) {
        this.type = type;
        // The cast is unchecked, so a root that is not a T fails only where it is used as one.
        this.layout = (T) activity.getLayoutInflater().inflate(layoutId, null);
    }

    public ScreenType getType() {
        return type;
    }

    public abstract void prepareToBeShown();

    public abstract void onBackKeyDown();
}
