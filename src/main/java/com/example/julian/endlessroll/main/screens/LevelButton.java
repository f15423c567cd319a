/*
 * A button that shows its level number above three star characters and takes its colour from the
 * lock state; the lock flag is fixed at creation and only read back.
 */
package com.example.julian.endlessroll.main.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;

import com.example.julian.endlessroll.R;

/**
 * The button of one level: its number, its stars, and a colour for locked or unlocked.
 */
public class LevelButton extends Button {

    private static final String STARS = "\u2605\u2605\u2605\u2606\u2606\u2606";

    private int levelNumber;
    private boolean locked;

    public LevelButton(Context context, Typeface typeface, OnClickListener listener, int levelNumber, boolean locked) {
        super(context);
        this.levelNumber = levelNumber;
        this.locked = locked;
        setTypeface(typeface);
        setOnClickListener(listener);
        setBackgroundColor(getResources().getColor(locked ? R.color.levelLocked : R.color.levelUnlocked));
        setStarCount(0);
    }

    public void setStarCount(int starCount) {
        // starCount picks a three-character window of STARS: 2 takes indices 1 to 3, two from the
        // first half and one from the second, while values outside 0 to 3 make substring throw.
        setText(levelNumber + "\n" + STARS.substring(3 - starCount, 6 - starCount));
    }

    public boolean isLocked() {
        return locked;
    }
}
