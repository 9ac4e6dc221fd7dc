package carousellistener;

import androidx.recyclerview.widget.RecyclerView;

import model.CarouselItem;

/**
 * Told when the image carousel's scrolling changes state, with the slide then in front (its
 * position among the data, and the item). The body is empty, so a screen overrides it only when
 * it wants to know.
 */
public interface ScrollListener {

    default void onScrollStateChanged(RecyclerView recyclerView, int newState, int position, CarouselItem carouselItem) {
    }
}
