/*
 * One tool slot on the tool bar. Its progress value runs from 0 to 100 and refills with frame
 * time. The progress bar shows the remaining cooldown, and the background colour shows whether the
 * tool is active and whether it is ready. setProgress starts a cooldown, update advances it once
 * per frame and recolours the slot, and finishedLoading reports readiness.
 */
package com.example.julian.endlessroll.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;

public class ToolButton {

	private ToolType type;
	private ProgressBar progressBar;
	private Animation scaleAnimation;
	private ImageView backgroundView, animationView;
	private RelativeLayout layout;
	private Context context;
	
	/**
	 * 100 means ready; every button starts ready.
	 */
	private float progress = 100.f;
	private boolean active = false;
	
	public ToolButton(ToolType type, Context context, RelativeLayout layout){
		
		this.type = type;
		this.context = context;
		this.layout = layout;
		
		progressBar = (ProgressBar)layout.findViewById(R.id.toolProgressBar);
		
		// Both image views get the tool's icon and each gets its own GradientDrawable background,
		// which setColor later casts and recolours.
		backgroundView = createImageView(type, R.id.toolProgressBarView);
		animationView = createImageView(type, R.id.toolProgressButtonAnimation);		
		scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up);
	}
	
	private ImageView createImageView(ToolType type, int id){
		
		ImageView view = (ImageView)layout.findViewById(id);
		view.setImageDrawable(context.getResources().getDrawable(type.getButtonDrawable()));
		view.setBackgroundDrawable(createColoredBackground());
		
		return view;
	}

	private Drawable createColoredBackground(){
		
		GradientDrawable d = new GradientDrawable();
		d.setColor(context.getResources().getColor(R.color.toolbuttonInactiveNotReady));	
		d.setCornerRadius(15.f);
		
		return d;
	}
	
	public void update(float frametime) {
		
		// At 100 nothing is added, so a ready button stays put and its scale animation does not
		// replay.
		if (progress != 100.f){
			
			// Each update adds frametime/30, so refilling from 0 takes 3000 units of summed frame
			// time; for example, frametime 16 adds about 0.53.
			progress += frametime/30.f;
			// The clamp makes progress land exactly on 100, which the equality checks below and
			// finishedLoading depend on.
			progress = Math.min(progress, 100.f);
			
			// Plays once, on the update that completes the recharge.
			if (progress == 100.f) animationView.startAnimation(scaleAnimation);
		}
		
		// The bar shows what is left: progress 25.6 truncates to 25, so the bar shows 75, and a
		// ready tool shows 0.
		progressBar.setProgress(100 - (int)progress);		
		
		// Four colours: active or inactive, crossed with ready or not ready.
		if (active){			
			if (progress == 100) setColor(R.color.toolbuttonActiveReady);
			else setColor(R.color.toolbuttonActiveNotReady);
			}
		else {
			if (progress == 100) setColor(R.color.toolbuttonInactiveReady);
			else setColor(R.color.toolbuttonInactiveNotReady);
		}
	}
	
	private void setColor(int color){
		
		GradientDrawable backgroundShape = (GradientDrawable)backgroundView.getBackground();
		GradientDrawable animationShape = (GradientDrawable)animationView.getBackground();
		
		backgroundShape.setColor(context.getResources().getColor(color));
		animationShape.setColor(context.getResources().getColor(color));
	}
	
	public void setActive(boolean active) {
		
		this.active = active;
	}
	
	/**
	 * A value below 100 starts a recharge; 100 marks the tool ready at once.
	 */
	public void setProgress(int progress) {
		
		this.progress = progress;
	}
	
	public boolean finishedLoading() {
		
		return progress == 100.f;
	}
	
	public ToolType getToolType() {
		
		return type;
	}

}
