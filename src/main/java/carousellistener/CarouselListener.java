package carousellistener;

import model.CarouselItem;

/**
 * The image carousel's listener. Its method has a body, so a screen overrides only what it needs;
 * MenuActivity overrides nothing.
 */
public interface CarouselListener {

    /**
     * Called after the carousel has put the slide's image in place, to add to the slide.
     */
    default void onBindViewHolder(binding.ItemBinding binding, CarouselItem item, int position) {
    }
}
