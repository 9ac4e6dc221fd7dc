package app.carousel;

import android.view.ViewTreeObserver;

import decoration.ItemOffset;
import model.CarouselAlignment;

/**
 * Adds the leading item offset once, after the item view has been laid out and its width is known.
 */
public final class CarouselLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Carousel carousel;
    public final Carousel.ItemHolder itemHolder;

    public CarouselLayoutListener(Carousel carousel, Carousel.ItemHolder itemHolder) {
        this.carousel = carousel;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onGlobalLayout() {
        // Replace the previous offset decoration, if any
        if (this.carousel.recyclerView.getItemDecorationCount() > 0) {
            this.carousel.recyclerView.removeItemDecorationAt(0);
        }
        if (carousel.alignment == CarouselAlignment.START) {
            carousel.recyclerView.addItemDecoration(new ItemOffset(0, 0), 0);
        } else {
            // For any alignment other than START, the offset equals the measured width of the item
            // view.
            carousel.recyclerView.addItemDecoration(new ItemOffset(this.itemHolder.itemView.getWidth(), 0), 0);
        }
        // The listener is removed so that later layout passes do not add the decoration again.
        // It goes through the carousel's own observer: the item view's is another one once the
        // item has scrolled off (detached), and the carousel's view is in the window whose
        // observer runs this.
        this.carousel.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
