package styleres;

import com.synevel.galaxykeyboardthemes.R;

/**
 * The styleables the ad views and the keyboard view read their XML attributes through.
 */
public class AdStyleables {

    /**
     * The ad views' attributes; index 0 of each is the enable flag.
     */
    public static class BannerStyleable {
        public static final int[] attributes = R.styleable.BannerView;
        public static final int[] nativeBig = R.styleable.NativeBigView;
        public static final int[] nativeSmall = R.styleable.NativeSmallView;
        public static final int[] nativeBigOrSmall = R.styleable.NativeBigOrSmallView;
    }

    /**
     * The keyboard view's and its keys' attributes, at the indices ThemedKeyboardView reads.
     */
    public static class Attrs {
        public static final int[] KEYBOARD_VIEW = R.styleable.KeyboardView;
        public static final int[] KEYBOARD_KEY = R.styleable.Keyboard_Key;
    }
}
