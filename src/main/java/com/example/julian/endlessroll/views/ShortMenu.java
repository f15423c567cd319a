/*
 * Pause menu overlay with continue, restart and exit entries above a top bar. It starts GONE.
 * ViewManager shows it by calling startAnims and then setVisible(true), which also refreshes the
 * top bar. Each entry hides the menu and then calls the matching Game method. The top bar's
 * toolshop button goes to game.toToolShop through an anonymous ToolShopFlipper.
 */
package com.example.julian.endlessroll.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.Screen;
import com.example.julian.endlessroll.main.screens.ToolShopFlipper;
import com.example.julian.endlessroll.sounds.SoundManager;

import java.util.Random;

public class ShortMenu implements View.OnClickListener {

	private Game game;
	
	private TextView continueView, exitView, restartView;
	private FrameLayout layout;
	private TopBar topBar;
	private Animation slideLeft, slideRight, slideTop;
	private Random random;
	
	public ShortMenu(User user, SoundManager soundManager, Game game, Typeface font, FrameLayout shortMenuLayout) {
		
		this.game = game;
		layout = shortMenuLayout;
		
		// GONE rather than INVISIBLE, so the hidden menu takes no space in the layout.
		layout.setVisibility(View.GONE);
		
		// The flipper is created with GAME as its caller, but this override ignores the caller it
		// receives and always calls game.toToolShop.
		topBar = new TopBar(new ToolShopFlipper(Screen.ScreenType.GAME){
			@Override
			public void flipToToolshop(Screen.ScreenType caller) {
				game.toToolShop();
		}}, user, soundManager, font, (RelativeLayout)layout.findViewById(R.id.shortmenu_topbar));
		
		
		
		continueView = (TextView)layout.findViewById(R.id.shortmenu_continue);
		continueView.setTypeface(font);
		continueView.setOnClickListener(this);
		
		restartView = (TextView)layout.findViewById(R.id.shortmenu_restart);
		restartView.setTypeface(font);
		restartView.setOnClickListener(this);
		
		exitView = (TextView)layout.findViewById(R.id.shortmenu_exit);
		exitView.setTypeface(font);
		exitView.setOnClickListener(this);
		
		// Picks a slide direction for each entry every time the menu opens.
		random = new Random();
		
		Context context = game.getContext();
		slideLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
		slideRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
		slideTop = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
	}
	
	public void startAnims() {
		
		startRandomAnimation(continueView);
		startRandomAnimation(restartView);
		startRandomAnimation(exitView);
		// The top bar always slides in from the top, unlike the entries.
		topBar.startAnimation(slideTop);
	}
	
	public void setVisible(boolean visible) {
		
		layout.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Refreshed only when shown, so the level, star count and sound state match the user's
		// values at that moment.
		if (visible) topBar.update();
	}
	
	private void startRandomAnimation(View view) {
		
		float rand = random.nextFloat();
		
		// nextFloat lies in [0, 1), so each side gets about half the draws; for example, 0.73
		// slides in from the right and 0.2 from the left.
		if (rand >= 0.5) view.startAnimation(slideRight);
		else view.startAnimation(slideLeft);
	}
	
	@Override
	public void onClick(View v) {
		
		// Every entry hides the menu before calling the game, so the game's next screen or state
		// is not covered by it.
		if (v.equals(continueView)) {
			setVisible(false);
			game.continueGame();
		}
		else if (v.equals(restartView)) {
			setVisible(false);
			game.restartLevel();
		}
		else if (v.equals(exitView)) {
			setVisible(false);
			game.toLevelsScreen();
		}
	}
}
