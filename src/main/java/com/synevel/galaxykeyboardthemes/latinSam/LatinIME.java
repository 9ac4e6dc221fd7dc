package com.synevel.galaxykeyboardthemes.latinSam;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.synevel.galaxykeyboardthemes.R;

import app.speech.Key;
import app.speech.Keyboard;
import app.speech.KeyboardThemeState;
import app.speech.NearestNodeSearch;
import app.speech.ThemeCache;
import app.speech.ThemedKeyboardView;
import app.speech.VoiceInputController;
import keydraw.KeyStyle;
import prefs.ColorPrefs;

/**
 * The app's keyboard. Its input view is a ThemedKeyboardView built under the applied theme's
 * style; a touch finds its key and the key types on release. The mic key swaps the keys for the
 * voice input panel.
 */
public class LatinIME extends InputMethodService implements View.OnTouchListener {
    public static final int CODE_DELETE = -5;
    public static final int CODE_VOICE = -7;
    public static final int CODE_ENTER = 10;
    public static final int CODE_SPACE = 32;

    public ThemedKeyboardView keyboardView;
    public NearestNodeSearch keyDetector;
    public VoiceInputController voiceInput;
    /** The key under the finger, typed when it lifts. */
    public Key pressedKey;

    /** Run when a screen drops the theme cache: the keys are built again in the new theme. */
    public final Runnable rebuild = new Runnable() {
        @Override
        public void run() {
            if (keyboardView != null) {
                setInputView(onCreateInputView());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        keyDetector = new NearestNodeSearch(getResources().getDimension(R.dimen.key_touch_margin));
        ThemeCache.listener = rebuild;
    }

    @Override
    public void onDestroy() {
        if (ThemeCache.listener == rebuild) {
            ThemeCache.listener = null;
        }
        if (voiceInput != null) {
            voiceInput.recognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * A new keyboard view in the applied theme: its KeyboardTheme style gives the view its
     * KeyboardView style; the themes with a picked picture (28 and 61 "bgImg", the LED themes
     * "bgImg1") get it behind the keys.
     */
    @Override
    public View onCreateInputView() {
        KeyboardThemeState theme = KeyboardThemeState.getInstance(this);
        keyboardView = new ThemedKeyboardView(new ContextThemeWrapper(this, theme.styleId), null);
        SharedPreferences prefs = ColorPrefs.get(this);
        String picture = null;
        if (theme.themeId == 28 || theme.themeId == 61) {
            picture = prefs.getString("bgImg", null);
        } else if (theme.themeId == 9 || theme.themeId == 99) {
            picture = prefs.getString("bgImg1", null);
        }
        if (picture != null) {
            Drawable background = Drawable.createFromPath(picture);
            if (background != null) {
                keyboardView.setBackground(background);
            }
        }
        // built again when dropped or when the screen's width changed (a turned device)
        int width = getResources().getDisplayMetrics().widthPixels;
        if (ThemeCache.keyboard == null || ThemeCache.keyboard.occupiedWidth != width) {
            ThemeCache.keyboard = new Keyboard(this, R.xml.kbd_qwerty, width);
        }
        loadKeyboard();
        keyboardView.setOnTouchListener(this);
        return keyboardView;
    }

    /**
     * Hands the view the keyboard with the stored font and text colour, which the font screen
     * changes without telling the keyboard: so this runs each time the keys come up.
     */
    public void loadKeyboard() {
        Keyboard keyboard = ThemeCache.keyboard;
        keyboard.visualAttributes = KeyStyle.fromSettings(this);
        keyboardView.setKeyboard(keyboard);
        keyDetector.keyboard = keyboard;
        keyDetector.correctionX = -keyboardView.getPaddingLeft();
        keyDetector.correctionY = (int) (-keyboardView.getPaddingTop() + keyboardView.getVerticalCorrection());
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        if (keyboardView != null && ThemeCache.keyboard != null) {
            loadKeyboard();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedKey = keyDetector.detectHitKey((int) event.getX(), (int) event.getY());
                setPressed(pressedKey, true);
                break;
            case MotionEvent.ACTION_UP:
                Key key = pressedKey;
                setPressed(key, false);
                pressedKey = null;
                if (key != null) {
                    onKey(key);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(pressedKey, false);
                pressedKey = null;
                break;
        }
        return true;
    }

    public void setPressed(Key key, boolean pressed) {
        if (key == null) return;
        key.pressed = pressed;
        keyboardView.invalidateKey(key);
    }

    /** What a released key types. */
    public void onKey(Key key) {
        if (key.code == CODE_VOICE) {
            showVoiceInput();
            return;
        }
        InputConnection connection = getCurrentInputConnection();
        if (connection == null) return;
        if (key.code == CODE_DELETE) {
            connection.deleteSurroundingText(1, 0);
        } else if (key.code == CODE_ENTER) {
            // Android's own enter: the field's action when it has one, else a new line.
            sendKeyChar('\n');
        } else if (key.code == CODE_SPACE) {
            connection.commitText(" ", 1);
        } else if (key.label != null) {
            connection.commitText(key.label, 1);
        }
    }

    public void showVoiceInput() {
        if (voiceInput == null) {
            voiceInput = new VoiceInputController(this);
        }
        setInputView(voiceInput.panel);
    }

    /** Back from the voice input panel to the keys. */
    public void showKeys() {
        setInputView(keyboardView);
    }
}
