/*
 * Shows the tool shop with a top bar refreshed on every display, and returns to whichever screen
 * opened it when back is pressed.
 */
package com.example.julian.endlessroll.main.screens;

import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.sounds.SoundManager;
import com.example.julian.endlessroll.views.TopBar;

public class ToolShopScreen extends Screen<FrameLayout>{

	private GameActivity activity;
    /**
     * This is set by setCaller before the shop is shown. The back key flips to it, so it must be
     * set beforehand.
     */
    private ScreenType caller;
    private TopBar topBar;

	public ToolShopScreen(GameActivity activity, User user, SoundManager soundManager, Typeface typeface) {
		super(ScreenType.TOOL_SHOP, activity, R.layout.toolshop);
		this.activity = activity;
        // The top bar gets a null flipper, unlike the other screens' bars.
        this.topBar = new TopBar(null, user, soundManager, typeface, (RelativeLayout) layout.findViewById(R.id.toolshop_topbar));
	}

    public void setCaller(ScreenType caller) {
        this.caller = caller;
    }

    @Override
    public void prepareToBeShown() {
        topBar.update();
    }

    @Override
	public void onBackKeyDown() {
        activity.flipToScreen(caller);
	}
}
