package app.speech;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;

import com.synevel.galaxykeyboardthemes.R;

import keydraw.KeyIconProvider;
import keydraw.KeyStyle;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A keyboard layout read from res/xml: rows of keys, laid out left to right and top to bottom
 * across the given width.
 */
public class Keyboard {
    public final ArrayList<Key> keys = new ArrayList<>();
    /** Keys found by code, so a lookup runs through the list once. */
    public final SparseArray<Key> keyCache = new SparseArray<>();
    public final KeyIconProvider iconProvider;
    /** The stored font and text colour, drawn over the view style's; see KeyStyle.fromSettings. */
    public KeyStyle visualAttributes;
    /** A row's height; a key is that less the vertical gap. */
    public int keyHeight;
    public int occupiedWidth;
    public int occupiedHeight;

    /**
     * Reads the layout. Widths in %p are shares of width; a key's cell is its width, and the key
     * sits inside it with half the horizontal gap on either side (the same for rows and the
     * vertical gap). A Spacer takes its width without a key.
     */
    public Keyboard(Context context, int layoutId, int width) {
        Resources res = context.getResources();
        iconProvider = new KeyIconProvider(res);
        occupiedWidth = width;
        float keyWidth = width / 10f;
        float horizontalGap = 0;
        int verticalGap = 0;
        float x = 0;
        int y = 0;
        XmlResourceParser parser = res.getXml(layoutId);
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    AttributeSet attrs = Xml.asAttributeSet(parser);
                    if ("Keyboard".equals(tag)) {
                        TypedArray a = res.obtainAttributes(attrs, R.styleable.Keyboard);
                        keyWidth = a.getFraction(R.styleable.Keyboard_android_keyWidth, width, width, keyWidth);
                        keyHeight = a.getDimensionPixelSize(R.styleable.Keyboard_android_keyHeight, 0);
                        horizontalGap = a.getFraction(R.styleable.Keyboard_android_horizontalGap, width, width, 0);
                        verticalGap = a.getDimensionPixelSize(R.styleable.Keyboard_android_verticalGap, 0);
                        a.recycle();
                    } else if ("Row".equals(tag)) {
                        x = 0;
                    } else if ("Key".equals(tag) || "Spacer".equals(tag)) {
                        TypedArray a = res.obtainAttributes(attrs, R.styleable.Keyboard_Key);
                        float cellWidth = a.getFraction(R.styleable.Keyboard_Key_android_keyWidth, width, width, keyWidth);
                        if ("Key".equals(tag)) {
                            keys.add(new Key(a.getInt(R.styleable.Keyboard_Key_android_codes, 0),
                                    a.getString(R.styleable.Keyboard_Key_android_keyLabel),
                                    a.getString(R.styleable.Keyboard_Key_keyHintLabel),
                                    a.getResourceId(R.styleable.Keyboard_Key_android_keyIcon, 0),
                                    a.getInt(R.styleable.Keyboard_Key_keyLabelFlags, 0),
                                    a.getInt(R.styleable.Keyboard_Key_backgroundType, 1),
                                    Math.round(x + horizontalGap / 2), y + verticalGap / 2,
                                    Math.round(cellWidth - horizontalGap), keyHeight - verticalGap));
                        }
                        a.recycle();
                        x += cellWidth;
                    }
                } else if (event == XmlPullParser.END_TAG && "Row".equals(parser.getName())) {
                    y += keyHeight;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad keyboard layout", e);
        } finally {
            parser.close();
        }
        occupiedHeight = y;
    }

    /** The key with this code, or null. */
    public Key getKey(int code) {
        Key key = keyCache.get(code);
        if (key != null) return key;
        for (Key candidate : keys) {
            if (candidate.code == code) {
                keyCache.put(code, candidate);
                return candidate;
            }
        }
        return null;
    }
}
