package com.synevel.galaxykeyboardthemes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.speech.ThemedKeyboardView;

/**
 * The LED keyboard preview of CustomizeActivity. It draws the background (the picked image when
 * bgEnabled, else the colour), then the moving LED gradient through the key shapes of the front
 * drawable. Speed and wave types mean what speedColor and animationColor 101..104 mean in
 * ThemedKeyboardView's LED frame, so the preview moves as the applied keyboard will.
 */
public class CustomLEDPerview extends View {

    public boolean bgEnabled = false;
    public Drawable drawableBg;
    public int bgColor = 0;
    public Drawable drawableFront;
    public int[] mColors = {-720809, -2817799, -13611010, -16718337, -16718218, -256};
    /**
     * 1..4 as animationColor 101..104: 1 a horizontal gradient, 2 a vertical one, 3 a diagonal
     * one, all drifting; 4 a horizontal one that spins about the centre.
     */
    public int waveType = 1;
    /**
     * The phase grows by speed / 2 on every frame, as the keyboard adds speedColor / 2.
     */
    public int speed = 10;
    public float phase = 0;
    public final Matrix ledMatrix = new Matrix();
    public final Paint ledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomLEDPerview(Context context) {
        super(context);
    }

    public CustomLEDPerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        invalidate();
    }

    public void setBg(boolean enabled) {
        bgEnabled = enabled;
        invalidate();
    }

    public void setDrawableBg(Drawable drawable) {
        drawableBg = drawable;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setWaveType(int type) {
        waveType = type;
        invalidate();
    }

    public void setmColors(int[] colors) {
        mColors = colors;
        invalidate();
    }

    public void setDrawableFront(Drawable drawable) {
        drawableFront = drawable;
        invalidate();
    }

    /**
     * The gradient's angle in degrees, as the keyboard turns its gradient per animationColor.
     */
    public int gradientAngle() {
        if (waveType == 2) {
            return 90;
        } else if (waveType == 3) {
            return 45;
        }
        return 0;
    }

    /**
     * Moves the gradient one frame on: waves 1..3 drift along 50 degrees by the phase, wave 4
     * only spins by the phase in degrees about the centre, as the keyboard's setRotate does.
     */
    public void nextFrame() {
        phase += speed / 2f;
        if (waveType == 4) {
            ledMatrix.setRotate(phase, getWidth() / 2, getHeight() / 2);
        } else {
            PointF offset = ThemedKeyboardView.rotatePoint(new PointF(phase, 0), new PointF(0, 0), Math.toRadians(50));
            ledMatrix.setTranslate(offset.x, offset.y);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (bgEnabled && drawableBg != null) {
            drawableBg.setBounds(0, 0, width, height);
            drawableBg.draw(canvas);
        } else {
            canvas.drawColor(bgColor);
        }
        // Without key shapes (a launch with no ThemeID) only the background shows.
        if (drawableFront == null || width == 0 || height == 0) {
            return;
        }

        PointF end = ThemedKeyboardView.rotatePoint(new PointF(width, 0), new PointF(0, 0), Math.toRadians(gradientAngle()));
        Shader shader = new LinearGradient(0f, 0f, end.x, end.y, mColors, null, Shader.TileMode.MIRROR);
        nextFrame();
        shader.setLocalMatrix(ledMatrix);
        ledPaint.setShader(shader);
        ledPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // The key shapes go into a layer of their own and the gradient is kept only where they
        // are drawn, so the background shows between the keys.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        drawableFront.setBounds(0, 0, width, height);
        drawableFront.draw(canvas);
        canvas.drawRect(0, 0, width, height, ledPaint);
        canvas.restoreToCount(layer);

        // the keyboard redraws its LED frame every 50 ms; the preview keeps the same pace
        postInvalidateDelayed(50);
    }
}
