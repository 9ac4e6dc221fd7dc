package carousellistener;

import model.CarouselItem;

/**
 * The image carousel's listener (not binding.ItemBinding, a slide's views). Its method has a body,
 * so a screen overrides only what it needs; MenuActivity overrides nothing.
 */
public interface ItemBinding {

    /**
     * Called after the carousel has put the slide's image in place, to add to the slide.
     */
    default void onBindViewHolder(binding.ItemBinding binding, CarouselItem item, int position) {
    }
}
