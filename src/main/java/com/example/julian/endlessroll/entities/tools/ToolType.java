package com.example.julian.endlessroll.entities.tools;

import android.support.annotation.Nullable;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.entities.textures.TexturePack;
import com.example.julian.endlessroll.sounds.SoundManager;

/**
 * Enum used to define different types of tools.
 * It contains information about resources like Textures or Sounds.
 * The tools are created by this enum too, so they have all information about ressource-ids.
 */

public enum ToolType {

    RAMP (R.drawable.ramp, R.drawable.rampbutton, R.raw.ramp),
    SPRING (R.drawable.spring, R.drawable.springbutton, R.raw.ramp),
    MAGNET (R.drawable.magnet, R.drawable.magnetbutton, R.raw.ramp),
    BOMB (R.drawable.bomb, R.drawable.bombbutton, R.raw.ramp),

    NONE (-1, -1, -1);

    private int toolTextureId;      // resource-id of texture. If no texture is used, this value will be -1
    private int buttonDrawable;     // resource-id of the button, which selects the tool. If no button is needed, this value will be -1
    private int placingSoundId;     // resource-id of the sound, that plays when tool is placed. If no sound is played, this value will be -1
    private Texture toolTexture = null;
    private int placingSound = -1;

    ToolType(int toolTextureId, int buttonDrawable, int placingSoundId) {
        this.toolTextureId = toolTextureId;
        this.buttonDrawable = buttonDrawable;
        this.placingSoundId = placingSoundId;
    }

    @Nullable
    public Tool newInstance(Vector position, ParticleSystem particleSystem, TexturePack texturePack) {     // creates a new tool of this type
        Tool tool = null;
        switch (this) {
            case RAMP:
                tool = new Ramp(position);
                break;
            case SPRING:
                tool = new Spring(position);
                break;
            case MAGNET:
                tool = new Magnet(position, particleSystem, texturePack);
                break;
            case BOMB:
                tool = new Bomb(position);
                break;
        }

        // if tool is placed by right edge, place it so that the position is in the middle of the tool
        if(tool != null && tool.isPlacedByRightEdge()) {
            tool.move(new Vector(- tool.getWidth() / 2, 0));
        }
        return tool;
    }

    /**
     * loads all placing sounds of all tool types
     * @param soundManager the soundManager which loads and plays the sounds
     */
    public void loadAllPlacingSounds(SoundManager soundManager) {
        for (ToolType type : values()) {
            type.loadPlacingSound(soundManager);
        }
    }

    /**
     * loads all tool textures of all tool types
     * @param texturePack the texturePack, which loads the textures
     */
    public void loadAllToolTextures(TexturePack texturePack) {
        for (ToolType type : values()) {
            type.loadToolTexture(texturePack);
        }
    }

    private void loadPlacingSound(SoundManager soundManager) {
        if(placingSoundId != - 1) this.placingSound = soundManager.loadSound(placingSoundId);
    }

    private void loadToolTexture(TexturePack texturePack) {
        if (toolTextureId != -1) this.toolTexture = texturePack.loadAtlas(this.toolTextureId, 2, 2);
    }

    public Texture getToolTexture() {
        return toolTexture;
    }

    public int getButtonDrawable() {
        return buttonDrawable;
    }

    public int getPlacingSound() {
        return placingSound;
    }
}
