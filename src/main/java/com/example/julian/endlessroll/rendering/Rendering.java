package com.example.julian.endlessroll.rendering;

import android.view.View;

import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.main.ExceptionHandler;
import com.example.julian.endlessroll.main.game.Scene;

/**
 * What the GameRenderer renders: it is set up, sized and updated from the GL thread.
 */
public interface Rendering extends View.OnTouchListener, ExceptionHandler {

    void init();

    void setScreenSize(int width, int height);

    void update();

    Scene getScene();

    ParticleSystem getParticleSystem();
}
