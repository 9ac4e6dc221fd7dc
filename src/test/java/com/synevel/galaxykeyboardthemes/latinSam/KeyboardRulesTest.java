package com.synevel.galaxykeyboardthemes.latinSam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.speech.Key;
import app.speech.Keyboard;
import app.speech.KeyboardThemeState;
import app.speech.NearestNodeSearch;
import app.speech.ThemeCache;
import app.speech.ThemedKeyboardView;
import prefs.ColorPrefs;

/**
 * The rules the keyboard rests on: which key a touch finds, which theme a stored id shows, and
 * which colours an LED theme runs through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KeyboardRulesTest {
    Context app;
    SharedPreferences prefs;
    Keyboard keyboard;
    final ArrayList<ServiceController<LatinIME>> services = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = ColorPrefs.get(app);
        keyboard = new Keyboard(app, R.xml.kbd_qwerty, 360);
        ThemeCache.keyboard = null;
    }

    @After
    public void tearDown() {
        for (ServiceController<LatinIME> service : services) service.destroy();
    }

    NearestNodeSearch search(float margin) {
        NearestNodeSearch search = new NearestNodeSearch(margin);
        search.keyboard = keyboard;
        return search;
    }

    @Test
    public void touchFindsTheNearestKeyWithinTheMargin() {
        Key q = keyboard.getKey('q');
        Key w = keyboard.getKey('w');
        NearestNodeSearch search = search(10);
        // inside a key, and in the gap between q and w nearer to w
        assertSame(q, search.detectHitKey(q.x + 2, q.y + 2));
        assertSame(w, search.detectHitKey(w.x - 1, w.y + 5));
        // 9 px below the bottom row is within 10 px, 11 px is not
        Key space = keyboard.getKey(32);
        int bottom = space.y + space.height;
        assertSame(space, search.detectHitKey(space.x + 5, bottom + 9));
        assertNull(search.detectHitKey(space.x + 5, bottom + 11));
        // a touch above the keyboard gets twice the squared margin: 13 px up is found, 15 is not
        assertSame(q, search.detectHitKey(q.x + 2, q.y - 13));
        assertNull(search.detectHitKey(q.x + 2, q.y - 15));
        // the offsets move the touch into the keyboard's coordinates
        search.correctionY = -q.y;
        assertSame(keyboard.getKey('a'), search.detectHitKey(keyboard.getKey('a').x + 2, keyboard.getKey('a').y + q.y + 2));
        search.keyboard = null;
        assertNull(search.detectHitKey(q.x, q.y));
    }

    ThemedKeyboardView viewFor(int themeId) {
        KeyboardThemeState.save(themeId, prefs);
        ServiceController<LatinIME> service = Robolectric.buildService(LatinIME.class).create();
        services.add(service);
        return (ThemedKeyboardView) service.get().onCreateInputView();
    }

    @Test
    public void storedThemeIdPicksItsLook() {
        assertEquals(Color.parseColor("#FF1B1E23"), ((ColorDrawable) viewFor(52).getBackground()).getColor());
        // an id no theme has shows the default
        assertEquals(Color.parseColor("#FF1B1E23"), ((ColorDrawable) viewFor(42).getBackground()).getColor());
        assertEquals(Color.parseColor("#FF14213D"), ((ColorDrawable) viewFor(53).getBackground()).getColor());
        // 16..27 are wallpaper_1..12
        BitmapDrawable wallpaper = (BitmapDrawable) viewFor(27).getBackground();
        assertEquals(Color.parseColor("#FF558C38"), wallpaper.getBitmap().getPixel(0, 0));
        // the LED themes take the picked colour; the others keep their background
        prefs.edit().putInt("pref_keyboard_color", Color.RED).commit();
        assertEquals(Color.RED, viewFor(99).backgroundColor);
        assertEquals(Color.TRANSPARENT, viewFor(52).backgroundColor);
        // the stored font and text colour reach the keys
        prefs.edit().putInt("fontColor", Color.BLACK).putInt("font", 1).commit();
        ThemedKeyboardView view = viewFor(52);
        assertEquals(Color.BLACK, view.getKeyDrawParams().textColor);
        assertEquals(view.keyboard.visualAttributes.typeface, view.getKeyDrawParams().typeface);
    }

    int[] colorsDrawn(int ledTheme, int gradientColor) {
        prefs.edit().putInt("ledKeyboardThm", ledTheme).putInt("gradientColor", gradientColor).commit();
        ThemedKeyboardView view = viewFor(9);
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return ThemedKeyboardView.gradientColors;
    }

    @Test
    public void ledColourSetFollowsTheStoredChoice() {
        // 101 is the LED theme's own set, 102..105 the fixed sets after it
        assertArrayEquals(new int[]{Color.parseColor("#00A3FF"), Color.parseColor("#33FF00")}, colorsDrawn(84, 101));
        assertArrayEquals(new int[]{-769226, -1499549, -6543440}, colorsDrawn(84, 103));
        assertArrayEquals(new int[]{-4115068, -2019220, -189155, -696256, -559305, -217275, -9088}, colorsDrawn(84, 105));
    }
}
