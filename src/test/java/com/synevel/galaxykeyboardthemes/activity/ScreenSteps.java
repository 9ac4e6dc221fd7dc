package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import privacy.PrivacyDialog;

/** Steps the settings-area tests share: following a tap to the screen it opens, and list rows. */
final class ScreenSteps {

    /**
     * A tap as a user makes it, well after the screen opened: the app's tap guards drop taps in
     * the first 750-800 ms of the clock, and the ad guard's time is a static that outlives the
     * previous test's clock, so it is set back first.
     */
    static void tap(View view) {
        PrivacyDialog.lastTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Waits out the ad step of loadAndShow, then starts the screen the app asked for. */
    static <T extends Activity> T follow(Class<T> screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The bound row at position, after a layout pass tall enough for the whole list. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }
}
