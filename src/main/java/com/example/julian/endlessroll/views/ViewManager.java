/*
 * Owns the in-game overlays: the tool bar, the pause menu, the end-of-level message, the pause
 * button, the distance readout and the fps readout. The tool bar, menu and message are built
 * inside a Runnable passed to gameViewHandler.startInUiThread, while the pause button and text
 * views are looked up directly. showMessage and update also pass their view work to
 * startInUiThread. showShortMenu, hideShortMenu and resetToolButtonBar touch the views directly.
 * setScreenSize stores a size that isScreenSizeSet reports on.
 */
package com.example.julian.endlessroll.views;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.Timer;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.sounds.SoundManager;

public class ViewManager implements View.OnClickListener{
		
	
	public ToolButtonBar toolButtonBar;
	public ShortMenu shortMenu;
	
	private Message message;
	private ImageView pauseButton;
	private TextView playerProgress, fpsView;
	private Vector screenSize;
	
	private Game game;
	private GameHandler gameViewHandler;
	
	public ViewManager(Game game, User user, Typeface font, SoundManager soundManager, GameHandler gameViewHandler) {
		
		this.game = game;
		this.gameViewHandler = gameViewHandler;
		final RelativeLayout layout = gameViewHandler.getRootLayout();
		
		// The three fields are assigned only when this Runnable runs, so any method that uses them
		// needs it to have run first.
		gameViewHandler.startInUiThread(new Runnable() {
			@Override
			public void run() {
				
				toolButtonBar = new ToolButtonBar(game, (LinearLayout)layout.findViewById(R.id.game_toolbuttonbar));
				shortMenu = new ShortMenu(user, soundManager, game, font, (FrameLayout)layout.findViewById(R.id.game_shortmenu));
				message = new Message(game, font, (RelativeLayout)layout.findViewById(R.id.game_message));
			}
		});	
		
		pauseButton = (ImageView)layout.findViewById(R.id.game_pausebutton);
		pauseButton.setOnClickListener(this);
		playerProgress = (TextView)layout.findViewById(R.id.game_playerprogress);
		fpsView = (TextView)layout.findViewById(R.id.game_fps);	
	}	
	
	public void setScreenSize(Vector screenSize){
		
		this.screenSize = screenSize;
	}
	
	public boolean isScreenSizeSet(){
		
		return screenSize != null;
	}
	
	@Override
	public void onClick(View view) {

		// Only the pause button registers this listener, so every click here pauses the game.
		game.pause();
	}
	
	public void resetToolButtonBar() {
		
		toolButtonBar.reset();
	}
	
	public void showMessage(final boolean lastLevel, final MessageType messageType) {
		
		gameViewHandler.startInUiThread(new Runnable() {
			@Override
			public void run() {
				
				// The type is set before the fade, so the shown text and the button action in
				// Message.onClick agree.
				message.setMessageType(messageType);
				message.fadeIn(lastLevel);
			}
		});
	}
	
	public void showShortMenu() {
		
		shortMenu.startAnims();
		shortMenu.setVisible(true);
	}
	
	public void hideShortMenu() {
		
		shortMenu.setVisible(false);
	}
	
	public void update(final boolean gameRunning, final Timer timer, final float playerX) {
	
		gameViewHandler.startInUiThread(new Runnable(){
		@Override
		public void run() {
			
			fpsView.setText("Fps: " + timer.getFps());
			
			if (gameRunning){
				// Scales by 20, truncates, then divides by 10, which gives twice playerX floored
				// to one decimal; for example, playerX 3.47 gives 69, shown as 6.9m.
				int displayedX = (int)(playerX*20);			
				playerProgress.setText(displayedX/10.f + "m");			
				// Tool cooldowns advance only while the game runs, so pausing freezes the recharge
				// while the fps readout keeps updating.
				toolButtonBar.update(timer.getFrameTime());
			}
		}});
	}
}
