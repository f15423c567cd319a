/*
 * Creates and uploads the game's fixed textures in its constructor and records every texture made
 * through loadAtlas, including later ones, so that reloadAll can upload them all again. Since each
 * creation uploads at once through GLES20, the pack has to be built on the GL thread.
 */
package com.example.julian.endlessroll.entities.textures;

import android.content.Context;

import com.example.julian.endlessroll.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the textures of the game and keeps them, so that all of them can be loaded again when
 * the GL surface is made anew.
 */
public class TexturePack {

    public final Texture player;
    public final Texture ground;
    public final Texture obstacle;
    public final Texture star;
    public final Texture goal;
    public final Texture particle;

    private Context context;
    private List<Texture> textures = new ArrayList<>();

    public TexturePack(Context context) {
        this.context = context;
        player = loadTexture(R.drawable.ball);
        ground = loadTexture(R.drawable.ground);
        obstacle = loadTexture(R.drawable.obstacle);
        star = loadTexture(R.drawable.star);
        goal = loadTexture(R.drawable.goal);
        particle = loadTexture(R.drawable.particle);
    }

    public Texture loadTexture(int resourceId) {
        // A plain texture is an atlas of one row and one column.
        return loadAtlas(resourceId, 1, 1);
    }

    public Texture loadAtlas(int resourceId, int rows, int columns) {
        Texture texture = new Texture(resourceId, rows, columns);
        texture.load(context);
        textures.add(texture);
        return texture;
    }

    public void reloadAll() {
        // Re-uploads in creation order; each texture gets a new id while the Texture objects held
        // by entities stay the same.
        for (Texture texture : textures) {
            texture.load(context);
        }
    }
}
