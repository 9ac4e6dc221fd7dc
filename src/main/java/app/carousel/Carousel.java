package app.carousel;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import binding.ItemBinding;
import carousellistener.CarouselListener;
import model.CarouselAlignment;
import model.CarouselItem;
import model.CarouselType;
import util.ParameterChecks;

/**
 * The image carousel's adapter: one slide per item, scrolling stops at the last one.
 * InfiniteCarousel extends it to repeat the items without end.
 */
public class Carousel extends RecyclerView.Adapter<Carousel.ItemHolder> {
    public final RecyclerView recyclerView;
    public final CarouselAlignment alignment;
    public final ImageView.ScaleType imageScaleType;
    public final Drawable imagePlaceholder;
    public final List<CarouselItem> items = new ArrayList<>();
    /**
     * The screen's listener, told of each bound slide; null when none is set.
     */
    public CarouselListener listener;

    /**
     * The type is checked but not kept: BLOCK, the only one, makes every slide fill the carousel,
     * which the slide's MATCH_PARENT size already does, so autoWidthFixing has no width to fix.
     */
    public Carousel(RecyclerView recyclerView, CarouselType carouselType, CarouselAlignment carouselGravity, boolean autoWidthFixing, ImageView.ScaleType imageScaleType, Drawable imagePlaceholder) {
        ParameterChecks.checkParameter(recyclerView, "recyclerView");
        ParameterChecks.checkParameter(carouselType, "carouselType");
        ParameterChecks.checkParameter(carouselGravity, "carouselGravity");
        ParameterChecks.checkParameter(imageScaleType, "imageScaleType");
        this.recyclerView = recyclerView;
        this.alignment = carouselGravity;
        this.imageScaleType = imageScaleType;
        this.imagePlaceholder = imagePlaceholder;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(new ItemBinding(parent));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        CarouselItem item = getItem(position);
        if (item == null) {
            return;
        }
        int realPosition = getRealPosition(position);
        // The edge offsets need the slide's laid-out width, known only after layout
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new CarouselLayoutListener(this, holder));
        ItemBinding binding = holder.binding;
        binding.img.setScaleType(imageScaleType);
        Glide.with(binding.img).load(item.imageDrawable).placeholder(imagePlaceholder).into(binding.img);
        binding.root.setOnClickListener(new CarouselItemClickListener(binding, realPosition, item));
        binding.root.setOnLongClickListener(new CarouselItemLongClickListener(binding, realPosition, item));
        if (listener != null) {
            listener.onBindViewHolder(binding, item, realPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item at an adapter position, or null past the end.
     */
    public CarouselItem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * The position among the items of an adapter position: the same here, as nothing repeats.
     */
    public int getRealPosition(int position) {
        return position;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ItemBinding binding;

        public ItemHolder(ItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
