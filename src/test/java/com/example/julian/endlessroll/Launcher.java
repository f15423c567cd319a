/*
 * Runs as a manual check rather than a test of behaviour. It starts the activity in landscape with
 * Robolectric's native graphics so the decor view really draws, prints the current screen and
 * saves the window as a PNG. Its only assertion, that the activity is not finishing, comes after
 * the image is written.
 */
package com.example.julian.endlessroll;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the game under Robolectric, prints which screen shows and writes it to
 * target/start-screen.png. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class Launcher extends Host {

    @Test
    public void launch() throws Exception {
        startActivity();
        System.out.println("Endless Roll shows the " + screen() + " screen"
                + (activity.isFinishing() ? ", but is finishing" : ""));

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality
        // argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start-screen.png");
        assertFalse(activity.isFinishing());
    }
}
