/*
 * Shows the popup at the end of a level, with a title and two buttons. setMessageType must be
 * called before fadeIn or any click, because it sets the title text, the colour and the
 * left-button label, and onClick reads messageType. The left button restarts the level after
 * GAME_OVER and otherwise starts the next level. The exit button returns to the levels screen.
 */
package com.example.julian.endlessroll.views;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.main.game.Game;

public class Message implements View.OnClickListener {
	
	private Game game;
	private MessageType messageType;

	private Button leftButton, exitButton;
	private TextView title;
	private RelativeLayout layout;
	private Animation fadeIn;
	
	public Message(Game game, Typeface font, RelativeLayout messageLayout) {
		
		this.game = game;
		layout = messageLayout;

		// The popup stays hidden from construction until fadeIn is called.
		setInvisible();
		
		fadeIn = AnimationUtils.loadAnimation(game.getContext(), R.anim.fade_in);
		
		title = (TextView)layout.findViewById(R.id.message_title);
		title.setTypeface(font);
		leftButton = (Button)layout.findViewById(R.id.message_leftbutton);
		leftButton.setOnClickListener(this);
		leftButton.setTypeface(font);
		exitButton = (Button)layout.findViewById(R.id.message_exitbutton);
		exitButton.setOnClickListener(this);
		exitButton.setTypeface(font);
	}
	
	public void setMessageType(MessageType messageType) {
		
		this.messageType = messageType;
		
		title.setText(messageType.getMessage());
		title.setTextColor(game.getContext().getResources().getColor(messageType.getColor()));
		leftButton.setText(messageType.getLeftButtonText());
	}
		
	public void fadeIn(boolean last_level) {
		
		// Passing true disables the left button whatever the message type, so a last level offers
		// only exit.
		leftButton.setEnabled(!last_level);
		layout.setVisibility(View.VISIBLE);
		layout.startAnimation(fadeIn);
	}
	
	public void setInvisible() {
		
		// Clearing the fade first stops a running animation from keeping the layout drawn after it
		// is hidden.
		layout.clearAnimation();
		layout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		
		// Both buttons hide the popup before handing control to the game.
		if (v.equals(leftButton)) {
			setInvisible();
			if (messageType.equals(MessageType.GAME_OVER)) game.restartLevel();
			else game.startNextLevel();
		}
		else if (v.equals(exitButton)) {
			setInvisible();
			game.toLevelsScreen();
		}
	}
}
