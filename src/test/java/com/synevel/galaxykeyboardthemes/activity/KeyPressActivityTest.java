/*
 * Reaches KeyPressActivity from the menu's btnKeys and checks its vibrate, sound and popup
 * toggles. With nothing stored the boxes follow the defaults. Clicking each row flips its box and
 * writes vibrate_on, sound_on and popup_on to ColorPrefs, and a freshly built screen shows the
 * stored states.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class KeyPressActivityTest {

    /**
     * Reads the three boxes in a fixed order, vibrate, sound, popup, so Arrays.toString gives one
     * string to compare.
     */
    private static boolean[] boxes(KeyPressActivity screen) {
        return new boolean[]{((CheckBox) screen.findViewById(R.id.vibrateKeyCH)).isChecked(),
                ((CheckBox) screen.findViewById(R.id.soundKeyCH)).isChecked(),
                ((CheckBox) screen.findViewById(R.id.popupKeyCH)).isChecked()};
    }

    @Test
    public void togglesStartFromTheDefaultsFlipAndKeepTheirState() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ScreenSteps.tap(menu.findViewById(R.id.btnKeys));
        KeyPressActivity screen = ScreenSteps.follow(KeyPressActivity.class);
        // nothing stored yet: vibrate and popup on, sound off (the bool resources)
        assertEquals("[true, false, true]", java.util.Arrays.toString(boxes(screen)));

        // Clicks go to the row containers, not to the checkboxes themselves.
        screen.findViewById(R.id.keyVibrate).performClick();
        screen.findViewById(R.id.keySound).performClick();
        screen.findViewById(R.id.keyPopup).performClick();
        assertEquals("[false, true, false]", java.util.Arrays.toString(boxes(screen)));
        SharedPreferences prefs = ColorPrefs.get(RuntimeEnvironment.getApplication());
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the assertion instead of passing by default.
        assertFalse(prefs.getBoolean("vibrate_on", true));
        assertTrue(prefs.getBoolean("sound_on", false));
        assertFalse(prefs.getBoolean("popup_on", true));

        KeyPressActivity again = Robolectric.buildActivity(KeyPressActivity.class).setup().get();
        assertEquals("[false, true, false]", java.util.Arrays.toString(boxes(again)));
    }
}
