/*
 * Callback a top bar uses to open the tool shop. It carries the screen type it was created for,
 * which getCaller returns.
 */
package com.example.julian.endlessroll.main.screens;

public abstract class ToolShopFlipper {
    private Screen.ScreenType caller;

    public ToolShopFlipper(Screen.ScreenType caller) {
        this.caller = caller;
    }

    public Screen.ScreenType getCaller() {
        return caller;
    }

    public abstract void flipToToolshop(Screen.ScreenType caller);
}
