/*
 * Pins down rules for the theme table and the carousels. It checks the order of
 * KeyboardThemeState.THEMES, and how InfiniteCarousel maps its huge position range onto its items
 * compared with the finite Carousel. It also checks how an infinite menu carousel starts and
 * wraps, and the message of the null check on carouselType.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import app.carousel.Carousel;
import app.carousel.InfiniteCarousel;
import app.speech.KeyboardThemeState;
import model.CarouselAlignment;
import model.CarouselItem;
import model.CarouselType;

@RunWith(RobolectricTestRunner.class)
public class ThemeRulesTest {

    @Test
    public void themesAreListedInIdOrder() {
        KeyboardThemeState[] themes = KeyboardThemeState.THEMES;
        // The first 28 entries hold ids 1 to 28, each at index id - 1.
        for (int i = 0; i < 28; i++) {
            assertEquals(i + 1, themes[i].themeId);
        }
        for (int i = 15; i <= 26; i++) {
            // Indices 15 to 26 hold ids 16 to 27, the wallpaper themes, which the failure message
            // numbers 1 to 12.
            assertEquals("wallpaper " + (i - 14), i + 1, themes[i].themeId);
        }
        assertEquals(28, themes[27].themeId);
        // After id 28 the ids jump: index 28 holds 51 and index 38 holds 61.
        assertEquals(51, themes[28].themeId);
        assertEquals(61, themes[38].themeId);
    }

    private static InfiniteCarousel infinite(CarouselItem... items) {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        InfiniteCarousel carousel = new InfiniteCarousel(view, CarouselType.BLOCK, CarouselAlignment.CENTER, true,
                ImageView.ScaleType.CENTER_CROP, null);
        // The items are added to the public list after construction, with no call that reports the
        // change.
        carousel.items.addAll(Arrays.asList(items));
        return carousel;
    }

    @Test
    public void infiniteCarouselWrapsPositionsOverItsItems() {
        CarouselItem a = new CarouselItem(1), b = new CarouselItem(2), c = new CarouselItem(3);
        InfiniteCarousel carousel = infinite(a, b, c);
        // A non-empty infinite carousel reports Integer.MAX_VALUE items, and maps a position to
        // position % size. With three items, 7 % 3 = 1, which is b, and (Integer.MAX_VALUE - 2) %
        // 3 = 2.
        assertEquals(Integer.MAX_VALUE, carousel.getItemCount());
        assertEquals(0, carousel.getRealPosition(0));
        assertEquals(1, carousel.getRealPosition(7));
        assertEquals(2, carousel.getRealPosition(Integer.MAX_VALUE - 2));
        assertSame(b, carousel.getItem(7));

        InfiniteCarousel empty = infinite();
        // With no items, the count is 0, the real position is -1 and the item is null, so no
        // modulo by zero is taken.
        assertEquals(0, empty.getItemCount());
        assertEquals(-1, empty.getRealPosition(5));
        assertNull(empty.getItem(5));

        // the finite one ends where its items end
        Carousel finite = new Carousel(new RecyclerView(RuntimeEnvironment.getApplication()), CarouselType.BLOCK,
                CarouselAlignment.START, true, ImageView.ScaleType.CENTER_CROP, null);
        finite.items.addAll(Arrays.asList(a, b, c));
        assertEquals(3, finite.getItemCount());
        // The finite carousel returns the position unchanged and gives null past its last item.
        assertEquals(7, finite.getRealPosition(7));
        assertNull(finite.getItem(3));
    }

    @Test
    public void anInfiniteImageCarouselStartsMidwayOnTheAskedSlide() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu carousel is switched to the infinite adapter, and then slide 2 is asked for.
        menu.carousel.setInfiniteCarousel(true);
        menu.carousel.setCurrentPosition(2);
        assertTrue(menu.carousel.adapter instanceof InfiniteCarousel);
        assertEquals(2, menu.carousel.getCurrentPosition());
        assertEquals(3, menu.carousel.indicator.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView view = menu.carousel.recyclerView;
        int front = ((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // The first fully visible position lies far from 0 so the list can scroll backwards. With
        // three slides, front % 3 == 2 maps it to slide 2.
        assertTrue(front > 1000);
        assertEquals(2, front % 3);

        // one slide on, the last slide wraps to the first
        view.smoothScrollToPosition(front + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, menu.carousel.getCurrentPosition());
    }

    @Test
    public void aNullCarouselArgumentIsNamed() {
        try {
            new InfiniteCarousel(new RecyclerView(RuntimeEnvironment.getApplication()), null, CarouselAlignment.START,
                    true, ImageView.ScaleType.CENTER_CROP, null);
            fail();
        } catch (NullPointerException e) {
            // The exception message must end with the name of the null parameter.
            assertTrue(e.getMessage(), e.getMessage().endsWith("carouselType"));
        }
    }
}
