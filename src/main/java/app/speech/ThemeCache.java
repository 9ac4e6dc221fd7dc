package app.speech;

import android.os.Handler;
import android.os.Looper;

/**
 * What the keyboard keeps between showings: its parsed layout. Dropping it also makes the running
 * keyboard build its view again, so a new theme, font or background shows at once.
 */
public class ThemeCache {
    /** The parsed layout; null until the keyboard is first shown or after a reset. */
    public static Keyboard keyboard;
    /** The running keyboard's rebuild; null while no keyboard runs. */
    public static Runnable listener;

    /**
     * Drops the cache and posts the rebuild to the main thread, so the values the caller stores
     * right after this call are read by the new view.
     */
    public static void reset() {
        keyboard = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.run();
            }
        });
    }
}
