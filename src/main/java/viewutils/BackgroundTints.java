package viewutils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Tints a view's background with a colour resource, as the LED screen's tabs are marked.
 */
public class BackgroundTints {

    public static void setTint(Context context, int colorRes, View view) {
        view.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }
}
