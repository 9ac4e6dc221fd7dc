package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets of the carousel's slides. With an item width, the first and last slides get half the
 * room the carousel has beside one slide, so they can be centred; a width of 0 means no such
 * room (start alignment). The spacing goes between slides.
 */
public final class ItemOffset extends RecyclerView.ItemDecoration {
    public final int itemWidth;
    public final int spacing;

    public ItemOffset(int itemWidth, int spacing) {
        this.itemWidth = itemWidth;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int edge = itemWidth > 0 ? Math.max(0, (parent.getWidth() - itemWidth) / 2) : 0;
        outRect.left = position == 0 ? edge : spacing;
        outRect.right = position == state.getItemCount() - 1 ? edge : 0;
    }
}
