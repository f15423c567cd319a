/*
 * Plays short effects through one SoundPool of up to four streams and the music through one
 * MediaPlayer, both governed by a single soundOn flag. The constructor builds the pool before
 * asking ToolType to load its placing sounds, which come back through loadSound. setSoundOn and
 * resume start the music only through BackgroundMusic.start, which checks soundOn, so resuming
 * while sound is off stays silent. destroy releases both players.
 */
package com.example.julian.endlessroll.sounds;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;

/**
 * Plays the background music and the sound effects while sound is on.
 */
public class SoundManager {

    public final BackgroundMusic backgroundMusic;

    private Context context;
    private SoundPool soundPool;
    private boolean soundOn = true;

    public SoundManager(Activity activity) {
        this.context = activity;
        this.soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        this.backgroundMusic = new BackgroundMusic(MediaPlayer.create(activity, R.raw.music));
        // This must follow the pool's creation because it calls back into loadSound.
        ToolType.RAMP.loadAllPlacingSounds(this);
    }

    /** @return the id of the loaded sound, for playSound */
    public int loadSound(int resourceId) {
        return soundPool.load(context, resourceId, 1);
    }

    public void playSound(int soundId) {
        // An id of -1 means no sound and is skipped. Otherwise the sound plays at full volume on
        // both sides, priority 1, no loop, normal rate.
        if (soundOn && soundId != -1) soundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        if (soundOn) backgroundMusic.start();
        else backgroundMusic.pause();
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void pause() {
        backgroundMusic.pause();
    }

    public void resume() {
        backgroundMusic.start();
    }

    public void destroy() {
        backgroundMusic.player.release();
        soundPool.release();
    }

    public class BackgroundMusic {

        private MediaPlayer player;

        private BackgroundMusic(MediaPlayer player) {
            this.player = player;
        }

        public MediaPlayer getPlayer() {
            return player;
        }

        public void start() {
            // Starts only while sound is on and the player is not already playing.
            if (soundOn && !player.isPlaying()) player.start();
        }

        private void pause() {
            if (player.isPlaying()) player.pause();
        }
    }
}
