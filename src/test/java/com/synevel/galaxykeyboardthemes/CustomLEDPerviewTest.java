/*
 * Checks CustomLEDPerview under Robolectric's native graphics on a view measured and laid out at
 * 200 by 100. sized builds that view for a wave type and speed; frame advances it one frame and
 * maps a point through ledMatrix to show how the gradient moves. The last test draws the view into
 * a bitmap and reads one pixel over the key drawable and one beside it.
 */
package com.synevel.galaxykeyboardthemes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The wave types and speed mean what animationColor and speedColor mean on the keyboard. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CustomLEDPerviewTest {

    /**
     * The exact 200 by 100 size puts the centre at (100, 50), which the spin check for wave 4
     * depends on.
     */
    static CustomLEDPerview sized(int wave, int speed) {
        CustomLEDPerview view = new CustomLEDPerview(RuntimeEnvironment.getApplication());
        view.setWaveType(wave);
        view.setSpeed(speed);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        return view;
    }

    /** Where one frame moves the point (x, y) of the gradient. */
    static float[] frame(int wave, int speed, float x, float y) {
        CustomLEDPerview view = sized(wave, speed);
        // One call is one frame, so the movement read from ledMatrix is what a single frame adds.
        view.nextFrame();
        float[] point = {x, y};
        // mapPoints writes the transformed coordinates back into the same array, so point now
        // holds where (x, y) went.
        view.ledMatrix.mapPoints(point);
        return point;
    }

    @Test
    public void wavesTurnTheGradientAndDriftOrSpinBySpeed() {
        // Index wave - 1 holds the angle each wave should set, e.g. wave 3 expects 45.
        int[] angles = {0, 90, 45, 0};
        for (int wave = 1; wave <= 4; wave++) {
            assertEquals("wave " + wave, angles[wave - 1], sized(wave, 10).gradientAngle());
        }
        // waves 1..3 drift along 50 degrees by speed / 2 a frame
        float[] drift = frame(3, 40, 0, 0);
        // Speed 40 gives 40 / 2 = 20 px along 50 degrees: x ≈ 20 × 0.643 ≈ 12.86, y ≈ 20 × 0.766 ≈
        // 15.32.
        assertEquals(20 * Math.cos(Math.toRadians(50)), drift[0], 0.01);
        assertEquals(20 * Math.sin(Math.toRadians(50)), drift[1], 0.01);
        // wave 4 only spins about the centre, 90 degrees at speed 180
        float[] edge = frame(4, 180, 200, 50);
        // (200, 50) lies 100 px right of the centre (100, 50); a 90 degree turn carries that
        // offset to 100 px below it, giving (100, 150).
        assertEquals(100, edge[0], 0.01);
        assertEquals(150, edge[1], 0.01);
    }

    @Test
    public void theGradientShowsThroughTheKeysAndTheBackgroundBetweenThem() {
        CustomLEDPerview view = sized(1, 10);
        // Both gradient colours are red, so any pixel the gradient covers can be compared exactly
        // with Color.RED.
        view.setmColors(new int[]{Color.RED, Color.RED});
        view.setBgColor(Color.BLUE);
        // keys on the left half only
        view.setDrawableFront(new InsetDrawable(new ColorDrawable(Color.WHITE), 0, 0, 100, 0));
        Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        // x = 50 lies under the white key drawable yet must read red, and x = 150 lies in the 100
        // px right inset and must read the blue background.
        assertEquals(Color.RED, frame.getPixel(50, 50));
        assertEquals(Color.BLUE, frame.getPixel(150, 50));
    }
}
