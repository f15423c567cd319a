/*
 * Describes one drawable resource with its atlas grid and, after load, the OpenGL texture name it
 * was uploaded under; load can run again to upload it anew.
 */
package com.example.julian.endlessroll.entities.textures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A drawable uploaded to OpenGL. An atlas is split into rows and columns of equal frames.
 */
public class Texture {

    private int resourceId;
    private int rows;
    private int columns;
    private int textureId;

    Texture(int resourceId, int rows, int columns) {
        this.resourceId = resourceId;
        this.rows = rows;
        this.columns = columns;
    }

    // Decodes the drawable and uploads it; needs the GL thread
    void load(Context context) {
        int[] ids = new int[1];
        // A fresh texture name is generated on every call, so a reload replaces the id returned by
        // getTextureId.
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turns off density scaling so the bitmap keeps the pixel size of the drawable file.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // texImage2D has copied the pixels into GL memory, so the bitmap's memory is released.
        bitmap.recycle();
    }

    public int getTextureId() {
        return textureId;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }
}
