/*
 * Draws each frame with a single OpenGL ES 2.0 program that maps one unit square, centred on the
 * origin, onto every entity and particle through a per-entity matrix. onSurfaceCreated builds the
 * program and binds the square as the vertex attribute. onSurfaceChanged sets the orthographic
 * projection. onDrawFrame asks the Rendering to step, then draws the scene's entities and after
 * them the particles, all shifted left by the scene's view x. The uniform handles and the
 * projection array are set in the first two callbacks and read by every draw. An exception in any
 * callback is handed to the Rendering's onException instead of escaping the GL thread.
 */
package com.example.julian.endlessroll.rendering;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.main.game.Scene;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the scene's entities and the particles with OpenGL ES 2.0, each as a textured square
 * scaled to its size. The screen shows y from -1 to 1 and x by the screen's ratio.
 */
public class GameRenderer implements GLSurfaceView.Renderer {

    /**
     * Turns the corner position into a texture coordinate. x+0.5 and 0.5−y map the corner range
     * -0.5..0.5 to 0..1 with y flipped. uFrame.zw then scales this to one cell and uFrame.xy
     * offsets it. For example, corner (0.5, -0.5) with frame (0, 0, 0.25, 0.5) samples (0.25,
     * 0.5), the lower right of the first cell.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n" +
            "uniform vec4 uFrame;\n" +
            "attribute vec2 aPosition;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  vTexCoord = uFrame.xy + vec2(aPosition.x + 0.5, 0.5 - aPosition.y) * uFrame.zw;\n" +
            "  gl_Position = uMatrix * vec4(aPosition, 0.0, 1.0);\n" +
            "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D uTexture;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";
    /**
     * The corners are in triangle-strip order (bottom-left, bottom-right, top-left, top-right),
     * two floats each, so drawing four vertices as GL_TRIANGLE_STRIP gives two triangles that
     * cover the square.
     */
    private static final float[] SQUARE = {-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f};

    private Rendering rendering;
    private FloatBuffer square;
    private int matrixHandle;
    private int frameHandle;
    private float[] projection = new float[16];
    private float[] model = new float[16];
    private float[] matrix = new float[16];

    public GameRenderer(Context context, Rendering rendering) {
        this.rendering = rendering;
        // The buffer is direct and in native byte order, at 4 bytes per float, because
        // glVertexAttribPointer reads this client memory. The position goes back to 0 so GL reads
        // from the first corner.
        square = ByteBuffer.allocateDirect(SQUARE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        square.put(SQUARE).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);
            GLES20.glUseProgram(program);

            int positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
            GLES20.glEnableVertexAttribArray(positionHandle);
            // The square stays bound to aPosition for the whole surface, since draw never rebinds
            // it.
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, square);
            matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
            frameHandle = GLES20.glGetUniformLocation(program, "uFrame");

            GLES20.glClearColor(0.55f, 0.8f, 0.95f, 1);
            // Alpha blending lets transparent texels show what was drawn earlier, so particles
            // drawn last lie over the entities.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            // init runs on every new surface after the program is in use, so whatever it creates
            // belongs to the current GL context.
            rendering.init();
        } catch (Exception e) {
            rendering.onException(e);
        }
    }

    private int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        try {
            GLES20.glViewport(0, 0, width, height);
            // For 800×480 the ratio is 1.667, so x spans -1.667..1.667 while y spans -1..1. The
            // near and far planes -1..1 keep z = 0 inside.
            float ratio = (float) width / height;
            Matrix.orthoM(projection, 0, -ratio, ratio, -1, 1, -1, 1);
            rendering.setScreenSize(width, height);
        } catch (Exception e) {
            rendering.onException(e);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // The update comes before the clear and the draws, so the frame shows the state after
            // this step.
            rendering.update();
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            Scene scene = rendering.getScene();
            // Entities are drawn first and particles second; with blending, the particles end up
            // on top.
            for (Entity entity : scene.getEntities()) {
                draw(entity, scene.getViewX());
            }
            for (Entity particle : rendering.getParticleSystem().getParticles()) {
                draw(particle, scene.getViewX());
            }
        } catch (Exception e) {
            rendering.onException(e);
        }
    }

    // Draws the entity, or the first frame of its atlas, shifted by the view's place
    private void draw(Entity entity, float viewX) {
        // The matrix calls are applied to a vertex in reverse. The square is first scaled to
        // width×height, then rotated about its centre by the rotation in degrees around z, then
        // moved. An entity at x = 2.0 with a view x of 1.5 lands at screen x 0.5.
        Matrix.setIdentityM(model, 0);
        Matrix.translateM(model, 0, entity.getPosition().x - viewX, entity.getPosition().y, 0);
        Matrix.rotateM(model, 0, entity.getRotation(), 0, 0, 1);
        Matrix.scaleM(model, 0, entity.getWidth(), entity.getHeight(), 1);
        // Projection × model, so the projection is applied after the model transform.
        Matrix.multiplyMM(matrix, 0, projection, 0, model, 0);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);

        Texture texture = entity.getTexture();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureId());
        // The offset is always (0, 0) and the size is one column by one row, so only the top-left
        // cell of an atlas is shown. With 4 columns and 2 rows the cell is 0.25 × 0.5 of the
        // texture.
        GLES20.glUniform4f(frameHandle, 0, 0, 1f / texture.getColumns(), 1f / texture.getRows());
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
