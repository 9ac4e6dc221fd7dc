package app.carousel;

import android.view.View;

import binding.ItemBinding;
import model.CarouselItem;
import util.ParameterChecks;

/**
 * Holds the bound item view and its item; onClick only checks both with
 * ParameterChecks.checkParameter and does nothing else. The position argument is not stored.
 */
public final class CarouselItemClickListener implements View.OnClickListener {
    public final ItemBinding binding;
    public final CarouselItem carouselItem;

    public CarouselItemClickListener(ItemBinding binding, int position, CarouselItem carouselItem) {
        this.binding = binding;
        this.carouselItem = carouselItem;
    }

    @Override
    public final void onClick(View view) {
        ParameterChecks.checkParameter(binding, "$this_apply");
        ParameterChecks.checkParameter(carouselItem, "$item");
    }
}
