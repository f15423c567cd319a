/*
 * Top strip that shows the user's level, level progress and star count, plus a sound toggle and a
 * toolshop button. update copies the current values from User and SoundManager into the views, and
 * nothing refreshes them between calls. Clicks either store the toggle's new sound setting or ask
 * the flipper to open the toolshop with the flipper's own caller.
 */
package com.example.julian.endlessroll.views;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.ToolShopFlipper;
import com.example.julian.endlessroll.sounds.SoundManager;

public class TopBar implements View.OnClickListener{
	
	private ToolShopFlipper toolshopFlipper;
	private User user;
	private SoundManager soundManager;
	private Button toolshopButton;
	private ToggleButton soundToggle;
	private ProgressBar levelProgress;
	private TextView starCount, levelDisplay;
	private RelativeLayout layout;
	
	public TopBar(ToolShopFlipper toolshopFlipper, User user, SoundManager soundManager, Typeface typeface, RelativeLayout topBarLayout) {
			
		this.toolshopFlipper = toolshopFlipper;
		this.user = user;
		this.soundManager = soundManager;
		layout = topBarLayout;
		
		levelDisplay = (TextView)layout.findViewById(R.id.topbar_leveldisplay);
		levelDisplay.setTypeface(typeface);
		levelProgress = (ProgressBar)layout.findViewById(R.id.topbar_levelprogress);
		starCount = (TextView)layout.findViewById(R.id.topbar_starcount);
		starCount.setTypeface(typeface);
		soundToggle = (ToggleButton)layout.findViewById(R.id.topbar_soundtoggle);
		soundToggle.setTypeface(typeface);
		soundToggle.setOnClickListener(this);
		toolshopButton = (Button)layout.findViewById(R.id.topbar_toolshop);
		toolshopButton.setTypeface(typeface);
		toolshopButton.setOnClickListener(this);
		
		// A null flipper disables the button, so the click branch that calls the flipper cannot be
		// reached.
		if (toolshopFlipper == null) toolshopButton.setEnabled(false);
	}
	
	public void startAnimation(Animation anim) {
		
		layout.startAnimation(anim);
	}
	
	/**
	 * Reads every value fresh on each call; callers such as ShortMenu.setVisible run it when the
	 * bar is about to be seen.
	 */
	public void update(){
		
		levelDisplay.setText("Level: " + user.getLevel());
		levelProgress.setProgress(user.getLevelProgress());
		
		// The empty-string prefix makes the count a String, so setText takes it as text and not as
		// an int resource id.
		starCount.setText("" + user.getStarCount());
		soundToggle.setChecked(soundManager.isSoundOn());
	}

	@Override
	public void onClick(View view) {
						
		// The toggle has already flipped its checked state by the time the click arrives, so that
		// state is the new sound setting.
		if (view.equals(soundToggle)) soundManager.setSoundOn(soundToggle.isChecked());
		else if (view.equals(toolshopButton)) toolshopFlipper.flipToToolshop(toolshopFlipper.getCaller());
	}
	
}
