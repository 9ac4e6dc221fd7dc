/*
 * Stand-in for ImageCarousel of the image-carousel library (org.imaginativeworld.whynotimagecarousel),
 * which is not served. It holds only the members MenuActivity calls and shows its slides through
 * the app's own carousel adapters (app.carousel.Carousel and InfiniteCarousel).
 */
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.carousel.Carousel;
import app.carousel.InfiniteCarousel;
import carousellistener.CarouselListener;
import carousellistener.ScrollListener;
import me.relex.circleindicator.CircleIndicator2;
import model.CarouselAlignment;
import model.CarouselItem;
import model.CarouselType;

public class ImageCarousel extends FrameLayout {
    public final RecyclerView recyclerView;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public final List<CarouselItem> data = new ArrayList<>();
    public Carousel adapter;
    public CarouselListener carouselListener;
    public ScrollListener onScrollListener;
    public CircleIndicator2 indicator;
    /**
     * On by default, as in the library.
     */
    public boolean infiniteCarousel = true;
    /**
     * The slide in front, as a position among the data; -1 while there is none.
     */
    public int currentPosition = -1;

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(recyclerView);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A slide is in front only once the snap has settled
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        currentPosition = adapter.getRealPosition(recyclerView.getChildAdapterPosition(snapView));
                        if (infiniteCarousel && indicator != null && currentPosition >= 0) {
                            indicator.animatePageSelected(currentPosition);
                        }
                    }
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState, currentPosition, currentPosition >= 0 ? adapter.getItem(currentPosition) : null);
                }
            }
        });
        initAdapter();
    }

    /**
     * The library pauses and resumes its autoplay with the screen's lifecycle. This carousel does
     * not play by itself, so there is nothing to follow.
     */
    public void registerLifecycle(Lifecycle lifecycle) {
    }

    /**
     * The library's touch pauses its autoplay. This carousel does not play by itself, so a touch
     * has nothing to pause.
     */
    public void setTouchToPause(boolean touchToPause) {
    }

    public void setCarouselListener(CarouselListener listener) {
        this.carouselListener = listener;
        adapter.listener = listener;
        adapter.notifyDataSetChanged();
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setData(List<CarouselItem> list) {
        data.clear();
        data.addAll(list);
        initAdapter();
    }

    public void setIndicator(CircleIndicator2 newIndicator) {
        this.indicator = newIndicator;
        initIndicator();
    }

    /**
     * Finite (false) shows the data once, through Carousel; infinite (true) repeats it without
     * end, through InfiniteCarousel. Either way the carousel starts again at the first slide.
     */
    public void setInfiniteCarousel(boolean infinite) {
        this.infiniteCarousel = infinite;
        initAdapter();
    }

    /**
     * Brings the slide at this position among the data to the front. An infinite carousel starts
     * from the middle of its endless run, so it can be scrolled both ways.
     */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        int adapterPosition = position;
        if (infiniteCarousel) {
            int middle = Integer.MAX_VALUE / 2;
            adapterPosition = middle - middle % data.size() + position;
        }
        recyclerView.scrollToPosition(adapterPosition);
        currentPosition = position;
        if (indicator != null) {
            indicator.animatePageSelected(position);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void initAdapter() {
        if (infiniteCarousel) {
            adapter = new InfiniteCarousel(recyclerView, CarouselType.BLOCK, CarouselAlignment.CENTER, true, ImageView.ScaleType.CENTER_CROP, null);
        } else {
            adapter = new Carousel(recyclerView, CarouselType.BLOCK, CarouselAlignment.CENTER, true, ImageView.ScaleType.CENTER_CROP, null);
        }
        adapter.items.addAll(data);
        adapter.listener = carouselListener;
        recyclerView.setAdapter(adapter);
        currentPosition = -1;
        initIndicator();
        setCurrentPosition(0);
    }

    /**
     * A finite carousel's indicator follows the slides by itself; an infinite one would get a dot
     * per endless position, so it gets one per item and is moved from here.
     */
    public void initIndicator() {
        if (indicator == null) {
            return;
        }
        if (infiniteCarousel) {
            indicator.createIndicators(data.size(), Math.max(currentPosition, 0));
        } else {
            indicator.attachToRecyclerView(recyclerView, snapHelper);
        }
    }
}
