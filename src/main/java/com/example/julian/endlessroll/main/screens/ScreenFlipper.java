package com.example.julian.endlessroll.main.screens;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * Holds the layouts of all screens and shows one of them at a time, the start screen first.
 */
public class ScreenFlipper extends ViewFlipper {

    private Screen[] screens;
    private Screen currentScreen;

    public ScreenFlipper(Context context, Screen... screens) {
        super(context);
        this.screens = screens;
        for (Screen screen : screens) {
            addView(screen.layout);
        }
        showScreen(Screen.ScreenType.START);
    }

    public void showScreen(Screen.ScreenType type) {
        for (int i = 0; i < screens.length; i++) {
            if (screens[i].getType() == type) {
                currentScreen = screens[i];
                currentScreen.prepareToBeShown();
                setDisplayedChild(i);
            }
        }
    }

    public Screen getCurrentScreen() {
        return currentScreen;
    }
}
