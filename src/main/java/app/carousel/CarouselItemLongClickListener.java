/*
 * Long-click listener for a carousel item: it keeps the binding and the item, checks both with
 * ParameterChecks.checkParameter and returns true, which tells Android the long click was
 * consumed. The position argument is not stored.
 */
package app.carousel;

import android.view.View;

import binding.ItemBinding;
import model.CarouselItem;
import util.ParameterChecks;

public final class CarouselItemLongClickListener implements View.OnLongClickListener {
    public final ItemBinding binding;
    public final CarouselItem carouselItem;

    public CarouselItemLongClickListener(ItemBinding binding, int position, CarouselItem carouselItem) {
        this.binding = binding;
        this.carouselItem = carouselItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        ParameterChecks.checkParameter(binding, "$this_apply");
        ParameterChecks.checkParameter(carouselItem, "$item");
        return true;
    }
}
