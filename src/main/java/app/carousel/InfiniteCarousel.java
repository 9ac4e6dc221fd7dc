/*
 * Carousel that looks endless: it reports Integer.MAX_VALUE items whenever its list is non-empty
 * and maps each adapter position back to a real item with modulo.
 */
package app.carousel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import model.CarouselAlignment;
import model.CarouselItem;
import model.CarouselType;
import util.ParameterChecks;

public final class InfiniteCarousel extends Carousel {

    @Override
    public int getItemCount() {
        // An empty list reports 0, so the carousel shows nothing.
        return !this.items.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    @Override
    public CarouselItem getItem(int position) {
        if (position < getItemCount()) {
            // With 3 items, position 7 maps to 7 % 3 = 1, the second item.
            return this.items.get(position % this.items.size());
        }
        return null;
    }

    @Override
    public int getRealPosition(int position) {
        // Guards the modulo against division by zero; -1 means there is no real position.
        if (this.items.size() == 0) {
            return -1;
        }
        return position % this.items.size();
    }

    public InfiniteCarousel(RecyclerView recyclerView, CarouselType carouselType, CarouselAlignment carouselGravity, boolean autoWidthFixing, ImageView.ScaleType imageScaleType, Drawable imagePlaceholder) {
        super(recyclerView, carouselType, carouselGravity, autoWidthFixing, imageScaleType, imagePlaceholder);
        ParameterChecks.checkParameter(carouselType, "carouselType");
        ParameterChecks.checkParameter(carouselGravity, "carouselGravity");
        ParameterChecks.checkParameter(imageScaleType, "imageScaleType");
    }
}
