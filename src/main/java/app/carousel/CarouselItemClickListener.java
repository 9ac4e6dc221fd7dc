package app.carousel;

import android.view.View;

import binding.ItemBinding;
import model.CarouselItem;
import util.PrivacyDialog;

/**
 * Holds the bound item view and its item; onClick only checks both with
 * PrivacyDialog.checkParameter and does nothing else. The position argument is not stored.
 */
public final class CarouselItemClickListener implements View.OnClickListener {
    public final ItemBinding applyTarget;
    public final CarouselItem carouselItem;

    public CarouselItemClickListener(ItemBinding itemBinding, int i, CarouselItem carouselItem) {
        this.applyTarget = itemBinding;
        this.carouselItem = carouselItem;
    }

    @Override
    public final void onClick(View view) {
        ItemBinding itemBinding = this.applyTarget;
        PrivacyDialog.checkParameter(itemBinding, "$this_apply");
        CarouselItem carouselItem = this.carouselItem;
        PrivacyDialog.checkParameter(carouselItem, "$item");
    }
}
