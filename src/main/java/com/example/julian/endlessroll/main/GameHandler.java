package com.example.julian.endlessroll.main;

import android.widget.RelativeLayout;

/**
 * What the game needs of the screen that hosts it.
 */
public interface GameHandler extends ExceptionHandler {

    void startInUiThread(Runnable runnable);

    void toLevelsScreen();

    void toToolShop();

    RelativeLayout getRootLayout();
}
