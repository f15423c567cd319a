/*
 * Shows one pack's levels as buttons over two table rows and starts a level when its button is
 * clicked. createList clears and rebuilds both rows and the number-to-button map from the pack.
 * prepareToBeShown repeats this, so lock and star state follow progress saved since the last
 * display. The top bar opens the tool shop with this screen's type as caller.
 */
package com.example.julian.endlessroll.main.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.sounds.SoundManager;
import com.example.julian.endlessroll.views.TopBar;

import java.util.HashMap;
import java.util.Map;

public class LevelsScreen extends Screen<LinearLayout> implements View.OnClickListener{

    private TableRow topRow;
    private TableRow bottomRow;
    private GameActivity activity;
    /**
     * Keyed by level number. A duplicate number replaces the earlier map entry, though both
     * buttons stay in the rows.
     */
    private Map<Integer, LevelButton> levelButtons;
    private LevelPack levelPack;
    private TopBar topBar;
    private Typeface typeface;

    public LevelsScreen(GameActivity activity, User user, SoundManager soundManager, Typeface typeface) {
        super(ScreenType.LEVELS, activity, R.layout.levels);
        this.levelButtons = new HashMap<>();
        this.activity = activity;
        this.typeface = typeface;
        this.topBar = new TopBar(new ToolShopFlipper(super.getType()) {

            @Override
            public void flipToToolshop(ScreenType caller) {
                activity.setToolshopCaller(caller);
                activity.flipToScreen(ScreenType.TOOL_SHOP);
            }
        }, user, soundManager, typeface, (RelativeLayout) layout.findViewById(R.id.levels_topbar));
        this.topRow = (TableRow) layout.findViewById(R.id.levels_topRow);
        this.bottomRow = (TableRow) layout.findViewById(R.id.levels_bottomRow);
    }

    public void createList(LevelPack levelPack){
        this.levelPack = levelPack;
        // Both rows and the map are cleared first, so repeated calls do not stack duplicate
        // buttons.
        topRow.removeAllViews();
        bottomRow.removeAllViews();
        levelButtons.clear();
        for(Level l : levelPack.getLevels()) {
            createButton(activity, l);
        }
    }

    private void createButton(Context context, Level l) {
        int levelNumber = l.getNumber();
        // The locked flag is the inverse of the level's unlocked state.
        LevelButton levelButton = new LevelButton(context, typeface, this, levelNumber, !l.isUnlocked());
        // The shown star count is the length of the collected-stars value.
        levelButton.setStarCount(l.getCollectedStars().length());
        levelButtons.put(levelNumber, levelButton);

        // Odd numbers go to the top row and even numbers to the bottom, so levels 1, 3, 5 sit
        // above 2, 4, 6.
        if (levelNumber % 2 == 1) {
            topRow.addView(levelButton);
        } else {
            bottomRow.addView(levelButton);
        }
    }

    @Override
    public void prepareToBeShown() {
        // levelPack is null until createList first runs, and then only the top bar is refreshed.
        if(levelPack != null) {
            createList(levelPack);
        }
        topBar.update();
    }

    @Override
	public void onBackKeyDown() {
		activity.flipToScreen(ScreenType.WORLDS);
		
	}

	@Override
	public void onClick(View v) {
        for(int i : levelButtons.keySet()){
            LevelButton l = levelButtons.get(i);
            // Each button is compared with the clicked view. A locked button's click is ignored,
            // and an unlocked one starts its level from the pack by number.
            if(l.equals(v) && !l.isLocked()){
                Level startLevel = levelPack.getLevel(i);
                activity.startGame(levelPack, startLevel);
            } 
        }
		
	}

	
	

}
