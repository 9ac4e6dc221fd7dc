package viewutils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Tints an image view's drawable with a colour resource, as the LED screen's tab icons are marked.
 */
public class ImageTints {

    public static void setTint(Context context, int colorRes, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }
}
