package keydraw;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * The keys' icons by drawable resource id, each loaded once per keyboard.
 */
public class KeyIconProvider {
    public final Resources resources;
    public final SparseArray<Drawable> icons = new SparseArray<>();

    public KeyIconProvider(Resources resources) {
        this.resources = resources;
    }

    /** The icon for a key's iconId; null for 0, a key without an icon. */
    public Drawable getIconDrawable(int iconId) {
        if (iconId == 0) return null;
        Drawable icon = icons.get(iconId);
        if (icon == null) {
            icon = resources.getDrawable(iconId, null);
            icons.put(iconId, icon);
        }
        return icon;
    }
}
