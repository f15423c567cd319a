/*
 * The four states a game can be in, from running to over.
 */
package com.example.julian.endlessroll.main.game;

public enum GameState {
    RUNNING, PAUSED, LEVEL_FINISHED, GAME_OVER
}
