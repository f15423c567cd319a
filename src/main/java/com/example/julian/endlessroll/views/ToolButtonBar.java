/*
 * Runs the bar of four tool buttons, which is fixed in the order ramp, spring, magnet, bomb. A
 * click maps the tapped layout to its tool type, tells the game, and marks only that tool active.
 * Construction and reset make the first tool, RAMP, active, and reset also makes all tools ready.
 * update passes frame time to each button's recharge.
 */
package com.example.julian.endlessroll.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.main.game.Game;

import java.util.ArrayList;
import java.util.List;

public class ToolButtonBar implements View.OnClickListener {

	private RelativeLayout button1, button2, button3, button4;
	private Game game;
	/**
	 * The list order matches button1 to button4, and onClick relies on that by reading positions 0
	 * to 3.
	 */
	private List<ToolButton> buttons = new ArrayList<ToolButton>(4);
	
	public ToolButtonBar(Game game, LinearLayout toolBarLayout){
		
		this.game = game;
		Context context = game.getContext();
		
		button1 = (RelativeLayout)toolBarLayout.findViewById(R.id.toolbutton_1);
		button1.setOnClickListener(this);
		button2 = (RelativeLayout)toolBarLayout.findViewById(R.id.toolbutton_2);
		button2.setOnClickListener(this);
		button3 = (RelativeLayout)toolBarLayout.findViewById(R.id.toolbutton_3);
		button3.setOnClickListener(this);
		button4 = (RelativeLayout)toolBarLayout.findViewById(R.id.toolbutton_4);
		button4.setOnClickListener(this);
		
		buttons.add(new ToolButton(ToolType.RAMP, context, button1));
		buttons.add(new ToolButton(ToolType.SPRING, context, button2));
		buttons.add(new ToolButton(ToolType.MAGNET, context, button3));
		buttons.add(new ToolButton(ToolType.BOMB, context, button4));
		
		// Index 0 is RAMP, so the ramp starts selected.
		setActive(0);
	}
	
	public void reset() {
		
		setActive(0);
		
		for (ToolButton button : buttons) {
			button.setProgress(100);
		}
	}
	
	public void update(float frametime) {
		
		for (ToolButton button:buttons)
			button.update(frametime);
	}
	
	public void setActive(ToolType active) {
		
		// Compares by enum identity, so NONE matches no button and leaves all of them inactive.
		for (ToolButton button:buttons)
			button.setActive(button.getToolType() == active);
	}
	
	private void setActive(int active) {
		
		// Compares list positions; for example, 0 activates RAMP only.
		for (ToolButton button:buttons)
			button.setActive(buttons.indexOf(button) == active);
	}
	
	/**
	 * Returns null when no button has the type, for example NONE.
	 */
	public ToolButton getByToolType(ToolType type) {
		
		for (ToolButton button : buttons)
			if (button.getToolType() == type) return button;
		
		return null;
	}

	@Override
	public void onClick(View view) {
		
		// Stays NONE if the view is none of the four; the game then receives NONE and every button
		// becomes inactive.
		ToolType type = ToolType.NONE;
				
		if (view.equals(button1)) type = buttons.get(0).getToolType();
		else if (view.equals(button2)) type = buttons.get(1).getToolType();
		else if (view.equals(button3)) type = buttons.get(2).getToolType();
		else if (view.equals(button4)) type = buttons.get(3).getToolType();
		
		game.setCurrentTool(type);
		setActive(type);
	}
}
