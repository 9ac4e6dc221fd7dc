package model;

/**
 * One slide of the image carousel: the drawable it shows.
 */
public class CarouselItem {
    public final int imageDrawable;

    public CarouselItem(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }
}
