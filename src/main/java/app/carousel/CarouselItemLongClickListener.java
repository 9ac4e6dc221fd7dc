package app.carousel;

import android.view.View;

import binding.ItemBinding;
import model.CarouselItem;
import util.PrivacyDialog;

public final class CarouselItemLongClickListener implements View.OnLongClickListener {
    public final ItemBinding applyTarget;
    public final CarouselItem carouselItem;

    public CarouselItemLongClickListener(ItemBinding itemBinding, int i, CarouselItem carouselItem) {
        this.applyTarget = itemBinding;
        this.carouselItem = carouselItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        ItemBinding itemBinding = this.applyTarget;
        PrivacyDialog.checkParameter(itemBinding, "$this_apply");
        CarouselItem carouselItem = this.carouselItem;
        PrivacyDialog.checkParameter(carouselItem, "$item");
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
