package androidx.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * The app's own image tint helper, kept under the name the screens call it by: d tints an
 * image view's drawable with a colour resource.
 */
public class l_2 {

    public static void d(Context context, int colorRes, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }
}
