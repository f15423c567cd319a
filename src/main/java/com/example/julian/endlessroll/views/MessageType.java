/*
 * Gives each end-of-run message the string resource for its title, a colour resource and the
 * string resource for the message view's left button. The constants only carry these resource ids.
 */
package com.example.julian.endlessroll.views;

import com.example.julian.endlessroll.R;

public enum MessageType {

    GAME_OVER(R.string.message_gameover, R.color.gameOver, R.string.message_restart),
    WIN(R.string.message_win, R.color.win, R.string.message_nextlevel);

    private int message;
    private int color;
    private int leftButtonText;

    MessageType(int message, int color, int leftButtonText) {
        this.message = message;
        this.color = color;
        this.leftButtonText = leftButtonText;
    }

    public int getMessage() {
        return message;
    }

    public int getColor() {
        return color;
    }

    public int getLeftButtonText() {
        return leftButtonText;
    }
}
