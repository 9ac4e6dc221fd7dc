/*
 * Drives the keyboard service under Robolectric the way the system would. start builds the
 * service, gives its window a token, starts input on a plain EditText and shows the window; idle
 * then drains the main looper so posted work has run before any assertion. Tests then sample
 * pixels from bitmaps the keyboard view draws, send touches at key centres, or feed results and
 * errors through the shadow speech recognizer. A theme is saved to the ColorPrefs preferences
 * before start, or after it followed by KeyboardRefresher.refresh and idle. tearDown destroys the
 * service a test started, if it started one.
 */
package com.synevel.galaxykeyboardthemes.latinSam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.activity.PreviewActivity;
import com.synevel.galaxykeyboardthemes.activity.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.speech.Key;
import app.speech.KeyboardThemeState;
import app.speech.ThemeCache;
import app.speech.ThemedKeyboardView;
import keyboard.KeyboardRefresher;
import prefs.ColorPrefs;

/**
 * The keyboard as Android runs it: the service is created, given its window token and a field,
 * and shown; then it is drawn, typed on and spoken to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LatinIMETest {
    Context app;
    SharedPreferences prefs;
    /**
     * The field input is started on; typing and voice tests read its text to see what the keyboard
     * committed.
     */
    EditText field;
    LatinIME ime;
    /**
     * Kept so tearDown can destroy the service; it stays null in a test that never calls start,
     * since JUnit makes a new instance for each test.
     */
    ServiceController<LatinIME> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = ColorPrefs.get(app);
        field = new EditText(app);
        // ThemeCache.keyboard is static, so it is cleared here; otherwise a keyboard left by an
        // earlier test could carry into this one.
        ThemeCache.keyboard = null;
    }

    @After
    public void tearDown() {
        // The null check covers tests that never called start.
        if (service != null) service.destroy();
    }

    /**
     * Tests save their theme before calling this; any change after it goes through
     * KeyboardRefresher.refresh and idle.
     */
    void start() {
        service = Robolectric.buildService(LatinIME.class).create();
        ime = service.get();
        // the window token the system hands a keyboard; attachToken itself needs a display area
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));
        // The field fills this EditorInfo when it creates its connection, and both are handed to
        // doStartInput, which is not public API and so is reached by reflection, with restarting
        // false as for a newly focused field.
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        // idle follows so anything that showing the window posted to the main looper has run
        // before the test looks at the view.
        ime.showWindow(true);
        idle();
    }

    static void idle() {
        // Robolectric's main looper holds posted tasks until told; idle runs the ones that are due
        // now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws into a new ARGB_8888 bitmap of the view's current size; under NATIVE graphics mode the
     * pixels are real, so colours can be compared. Each call is a new draw, which for an LED theme
     * moves its animation on.
     */
    Bitmap draw() {
        ThemedKeyboardView view = ime.keyboardView;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A pixel in the gap above the first row, where only the background shows. */
    int backgroundPixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, 1);
    }

    /** A pixel inside key q, left of its label. */
    int keyPixel(Bitmap bitmap) {
        Key q = ime.keyboardView.keyboard.getKey('q');
        // For q at x 0, y 10, height 50 this reads pixel (3, 35).
        return bitmap.getPixel(q.x + 3, q.y + q.height / 2);
    }

    /**
     * A DOWN then UP at the same point makes a tap; code is a character such as 'h', 32 for space,
     * or one of LatinIME's CODE_ constants.
     */
    void tap(int code) {
        Key key = ime.keyboardView.keyboard.getKey(code);
        touch(MotionEvent.ACTION_DOWN, key);
        touch(MotionEvent.ACTION_UP, key);
    }

    void touch(int action, Key key) {
        // Down time, event time and meta state are all 0; the point is the key's centre, so for a
        // key at x 0 with width 36 the touch lands at x 18.
        MotionEvent event = MotionEvent.obtain(0, 0, action, key.x + key.width / 2f, key.y + key.height / 2f, 0);
        ime.keyboardView.dispatchTouchEvent(event);
        // MotionEvent.obtain takes events from a pool, so each one is recycled once dispatched.
        event.recycle();
    }

    @Test
    public void showsTheDefaultThemeAtTheKeyboardsSize() {
        // No theme is saved here, so the default look is what shows.
        start();
        ThemedKeyboardView view = ime.keyboardView;
        assertTrue(view.isShown());
        assertEquals(view.keyboard.occupiedHeight, view.getHeight());
        assertEquals(view.keyboard.occupiedWidth, view.getWidth());
        Bitmap bitmap = draw();
        assertEquals(Color.parseColor("#FF1B1E23"), backgroundPixel(bitmap));
        assertEquals(Color.parseColor("#FF3A3F47"), keyPixel(bitmap));
    }

    @Test
    public void drawsWallpaperPictureAndGradientThemes() throws Exception {
        // 16 is the first wallpaper theme; the sampled gap pixel shows the wallpaper's colour at
        // that point.
        KeyboardThemeState.save(16, prefs);
        start();
        assertEquals(Color.parseColor("#FF8C3861"), backgroundPixel(draw()));

        // A solid 8x8 PNG in the app's files directory acts as a picked picture; being one colour,
        // any background pixel must match it however it is scaled.
        File picture = new File(app.getFilesDir(), "picked.png");
        Bitmap solid = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        solid.eraseColor(Color.rgb(0x12, 0x34, 0x56));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            solid.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putString("bgImg", picture.getPath()).commit();
        // Theme 28, one past the last wallpaper id 27, shows the picture whose path is stored
        // under bgImg.
        KeyboardThemeState.save(28, prefs);
        KeyboardRefresher.refresh(prefs);
        // idle is called before drawing so any work that refresh posted has run.
        idle();
        assertEquals(Color.rgb(0x12, 0x34, 0x56), backgroundPixel(draw()));

        // gradient 201 draws key_101 (a placeholder, #388C44 inside a white rim) on the letters
        KeyboardThemeState.save(101, prefs);
        KeyboardRefresher.refresh(prefs);
        idle();
        Bitmap gradient = draw();
        assertEquals(Color.parseColor("#FF121212"), backgroundPixel(gradient));
        assertEquals(Color.parseColor("#FF388C44"), keyPixel(gradient));
    }

    @Test
    public void ledThemeFramesMove() {
        // Theme 9 is an LED theme: two draws in a row must differ, and animationPhase must grow
        // between them.
        KeyboardThemeState.save(9, prefs);
        start();
        ThemedKeyboardView view = ime.keyboardView;
        Bitmap first = draw();
        float phase = view.animationPhase;
        Bitmap next = draw();
        assertTrue(view.animationPhase > phase);
        assertFalse(first.sameAs(next));

        // the masked keys and icons of themes 88 to 95 close each layer they open
        prefs.edit().putInt("ledKeyboardThm", 88).commit();
        // A fresh canvas starts with a save count of 1; drawKeys and drawKeyIcon are called
        // directly on it, so any save they leave without a matching restore would show as a count
        // above 1.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.drawKeys(canvas);
        view.drawKeyIcon(canvas, new BitmapDrawable(app.getResources(), bitmap), 0, 0, 10, 10);
        assertEquals(1, canvas.getSaveCount());
    }

    @Test
    public void themeAppliedInPreviewShowsOnTheRunningKeyboard() {
        start();
        ThemedKeyboardView before = ime.keyboardView;
        // PreviewActivity takes the theme to preview from the ThemeID extra; clicking applyBtn
        // must lead to a new view on the running service, hence assertNotSame against the view
        // held from before.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("ThemeID", 51)).setup().get();
        preview.findViewById(R.id.applyBtn).performClick();
        idle();
        assertNotSame(before, ime.keyboardView);
        assertTrue(ime.keyboardView.isShown());
        // theme 51 is light and PreviewActivity stores black text for it after the refresh
        assertEquals(Color.BLACK, ime.keyboardView.getKeyDrawParams().textColor);
        assertEquals(Color.parseColor("#FFDDE7F0"), backgroundPixel(draw()));
    }

    @Test
    public void tapsTypeAndBackspaceDeletes() {
        start();
        tap('h');
        tap('i');
        tap(32);
        // 32 is space, so three taps give "hi ".
        assertEquals("hi ", field.getText().toString());
        // CODE_DELETE removes the character before the cursor, here the trailing space.
        tap(LatinIME.CODE_DELETE);
        assertEquals("hi", field.getText().toString());
    }

    @Test
    public void touchMarksTheKeyPressedUntilRelease() {
        start();
        Key h = ime.keyboardView.keyboard.getKey('h');
        touch(MotionEvent.ACTION_DOWN, h);
        // On DOWN the key is either queued in dirtyKeys for a partial redraw or fullRedraw is set;
        // either way it gets repainted as pressed.
        assertTrue(h.pressed);
        assertTrue(ime.keyboardView.dirtyKeys.contains(h) || ime.keyboardView.fullRedraw);
        touch(MotionEvent.ACTION_UP, h);
        assertFalse(h.pressed);
    }

    /**
     * Registers this package's LatinIME as an enabled input method with the shadow manager;
     * without it the mic opens StartActivity instead, as the last test shows.
     */
    void enableKeyboard() {
        InputMethodManager manager = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(manager).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "Themes Keyboard", null)));
    }

    @Test
    public void voiceInputTypesWhatIsSaidAndShowsErrors() {
        enableKeyboard();
        start();
        field.setText("ab");
        // With the cursor at the end of "ab", recognised text is inserted after it.
        field.setSelection(2);
        // CODE_VOICE replaces the keys with the voice panel.
        tap(LatinIME.CODE_VOICE);
        View panel = ime.voiceInput.panel;
        assertTrue(panel.isShown());
        ToggleButton mic = panel.findViewById(R.id.micButton);
        TextView status = panel.findViewById(R.id.voiceStatus);
        // Clicking the mic starts listening through a SpeechRecognizer; the shadow records it so
        // the test can drive its callbacks.
        mic.performClick();
        assertEquals("Listening ...", status.getText().toString());

        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Bundle results = new Bundle();
        ArrayList<String> said = new ArrayList<>();
        said.add("hello");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, said);
        // The recognised "hello" is committed at the cursor, giving "abhello".
        recognizer.triggerOnResults(results);
        assertEquals("abhello", field.getText().toString());

        // codes and messages are parallel arrays: the error at index i must show messages[i] in
        // the status line.
        int[] codes = {SpeechRecognizer.ERROR_AUDIO, SpeechRecognizer.ERROR_CLIENT,
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS, SpeechRecognizer.ERROR_NETWORK,
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT, SpeechRecognizer.ERROR_NO_MATCH,
                SpeechRecognizer.ERROR_RECOGNIZER_BUSY, SpeechRecognizer.ERROR_SERVER,
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT, SpeechRecognizer.ERROR_TOO_MANY_REQUESTS};
        String[] messages = {"Audio recording error", "Client side error", "Insufficient permissions",
                "Network error", "Network timeout", "No match", "Recognition service busy",
                "Error from server", "No speech input", "Didn't understand, please try again."};
        for (int i = 0; i < codes.length; i++) {
            // straight from listening, as for no speech input, with the mic still on
            mic.setChecked(true);
            recognizer.triggerOnError(codes[i]);
            assertEquals(messages[i], status.getText().toString());
            // Each error must also turn the mic off, whether it comes while listening or after
            // speech ended.
            assertFalse(mic.isChecked());
            // after listening ends (the mic turns off)
            mic.setChecked(true);
            recognizer.triggerOnEndOfSpeech();
            recognizer.triggerOnError(codes[i]);
            assertEquals(messages[i], status.getText().toString());
            assertFalse(mic.isChecked());
        }

        // voiceBackspace deletes one character before the cursor, the final o.
        panel.findViewById(R.id.voiceBackspace).performClick();
        assertEquals("abhell", field.getText().toString());
        // voiceKeyboard leaves the panel and brings the keys back.
        panel.findViewById(R.id.voiceKeyboard).performClick();
        assertTrue(ime.keyboardView.isShown());
    }

    @Test
    public void micWithTheKeyboardNotEnabledOpensSetupInstead() {
        // enableKeyboard is not called, so the shadow manager lists no enabled input method for
        // this package.
        start();
        tap(LatinIME.CODE_VOICE);
        ((ToggleButton) ime.voiceInput.panel.findViewById(R.id.micButton)).performClick();
        Intent next = shadowOf(ime).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // The activity is started from a service, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK must be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertSame(null, shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
    }
}
