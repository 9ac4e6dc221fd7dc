package binding;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A carousel slide's views: one image filling the slide. The slides show no captions, so they are
 * built here rather than from a layout.
 */
public final class ItemBinding {
    public final ImageView root;
    public final ImageView img;

    public ItemBinding(ViewGroup parent) {
        img = new ImageView(parent.getContext());
        img.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root = img;
    }
}
