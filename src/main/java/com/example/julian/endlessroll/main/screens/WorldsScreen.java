/*
 * Lists one button per LevelManager key, labelled with that key. Choosing one opens the levels
 * screen for that pack. The buttons are built once in the constructor, so keys added later are not
 * shown. A click finds the matching button, looks its text up in the manager, gives the pack to
 * the activity and flips to LEVELS. Back returns to START.
 */
package com.example.julian.endlessroll.main.screens;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.sounds.SoundManager;
import com.example.julian.endlessroll.views.TopBar;

import java.util.ArrayList;
import java.util.List;

public class WorldsScreen extends Screen<RelativeLayout> implements View.OnClickListener{

    private LinearLayout buttonLayout;
    /**
     * Holds the same buttons as buttonLayout, so onClick can find the clicked one.
     */
    private List<Button> buttons;
    private LevelManager levelManager;
    private GameActivity activity;
    private TopBar topBar;

    public WorldsScreen(GameActivity activity, User user, SoundManager soundManager, Typeface typeface, LevelManager levelManager) {
        super(ScreenType.WORLDS, activity, R.layout.worlds);
        this.buttons = new ArrayList<>();
        this.activity = activity;
        this.levelManager = levelManager;
        this.topBar = new TopBar(new ToolShopFlipper(super.getType()) {

            @Override
            public void flipToToolshop(ScreenType caller) {
                activity.setToolshopCaller(caller);
                activity.flipToScreen(ScreenType.TOOL_SHOP);
            }
        }, user, soundManager, typeface, (RelativeLayout) layout.findViewById(R.id.worlds_topbar));

        this.buttonLayout = (LinearLayout) layout.findViewById(R.id.worlds_layout);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        // Buttons appear in the order the manager's keySet returns the keys.
        for (String key : levelManager.keySet()) {
            Button b = createButton(key, typeface, layoutInflater);
            buttonLayout.addView(b);
            buttons.add(b);
        }
    }

	private Button createButton(String label, Typeface typeface, LayoutInflater layoutInflater) {
		// With a null parent, the layout_ attributes of the inflated root are not applied at
		// inflation.
		Button b = (Button) layoutInflater.inflate(R.layout.custom_button_instance, null);
		b.setText(label);
		b.setTypeface(typeface);
		b.setOnClickListener(this);
		return b;
	}

    @Override
    public void prepareToBeShown() {
        topBar.update();
    }

    @Override
    public void onBackKeyDown() {
        activity.flipToScreen(ScreenType.START);
    }

    @Override
	public void onClick(View v) {
        for (Button b : buttons) {
            if (v.equals(b)) {
                // The button text was set from the manager key in createButton and serves here as
                // the lookup key.
                LevelPack levelPack = levelManager.get(b.getText());
                // The pack is handed over before the flip, so the levels screen has it when
                // prepared.
                activity.selectWorld(levelPack);
                activity.flipToScreen(ScreenType.LEVELS);
            }
        }
    }

}
