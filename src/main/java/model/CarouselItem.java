package model;

/**
 * One slide of the image carousel: the drawable it shows. (MenuActivity's SlideItem is this class.)
 */
public class CarouselItem {
    public final int imageDrawable;

    public CarouselItem(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }
}
