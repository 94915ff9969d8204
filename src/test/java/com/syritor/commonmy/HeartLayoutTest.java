package com.syritor.commonmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The floating hearts of a feed row: each layout's hearts rise in it, beside its own content. */
@RunWith(RobolectricTestRunner.class)
public class HeartLayoutTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Counts the hearts that rise in the layout. */
    private static AtomicInteger heartsRising(HeartLayout layout) {
        AtomicInteger hearts = new AtomicInteger();
        layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof HeartView) hearts.incrementAndGet();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return hearts;
    }

    @Test
    public void aSecondLayoutEmitsItsHeartsInItself() {
        LinearLayout rows = new LinearLayout(activity);
        HeartLayout first = new HeartLayout(activity);
        HeartLayout second = new HeartLayout(activity);
        rows.addView(first, 300, 300);
        rows.addView(second, 300, 300);
        activity.setContentView(rows);
        AtomicInteger inFirst = heartsRising(first);
        AtomicInteger inSecond = heartsRising(second);

        first.emitHearts(1);
        second.emitHearts(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, inFirst.get());
        assertEquals(2, inSecond.get());
    }

    @Test
    public void aNewPlacerClearsTheHeartsAndKeepsTheContent() {
        HeartLayout layout = new HeartLayout(activity);
        activity.setContentView(layout, new LinearLayout.LayoutParams(300, 300));
        layout.addDefaultHeart();

        layout.setHeartPlacer(layout.getPlacer());

        assertEquals(1, layout.getChildCount());
        assertNotNull(layout.findViewById(R.id.img));
    }
}
