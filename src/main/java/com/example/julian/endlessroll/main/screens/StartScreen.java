/*
 * The start screen's controls: one click listener serves both buttons, opening the worlds screen
 * from the play button and passing the toggle's state to the sound manager. Each time the screen
 * is shown the toggle is set from the manager, and the back key finishes the activity.
 */
package com.example.julian.endlessroll.main.screens;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.sounds.SoundManager;

/**
 * The first screen: its play button opens the worlds screen.
 */
public class StartScreen extends Screen<RelativeLayout> implements View.OnClickListener {

    private GameActivity activity;
    private SoundManager soundManager;
    private Button playButton;
    private ToggleButton soundToggle;

    public StartScreen(GameActivity activity, SoundManager soundManager, Typeface typeface) {
        super(ScreenType.START, activity, R.layout.start);
        this.activity = activity;
        this.soundManager = soundManager;
        playButton = (Button) layout.findViewById(R.id.start_play);
        playButton.setTypeface(typeface);
        playButton.setOnClickListener(this);
        soundToggle = (ToggleButton) layout.findViewById(R.id.start_soundtoggle);
        soundToggle.setTypeface(typeface);
        soundToggle.setOnClickListener(this);
    }

    @Override
    public void prepareToBeShown() {
        // Reading the manager on every show keeps the toggle in step with the stored setting
        // rather than with the toggle's last view state.
        soundToggle.setChecked(soundManager.isSoundOn());
    }

    @Override
    public void onBackKeyDown() {
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with the two stored buttons; clicks from any
        // other view are ignored.
        if (v.equals(playButton)) activity.flipToScreen(ScreenType.WORLDS);
        else if (v.equals(soundToggle)) soundManager.setSoundOn(soundToggle.isChecked());
    }
}
