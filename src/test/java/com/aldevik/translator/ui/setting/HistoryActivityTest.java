/*
 * Checks HistoryActivity's paging. With 25 saved entries, the list starts with the newest 10,
 * oldest first, and each pull adds the next older page at the top, first to 20 entries and then to
 * 25. pullDown fires the refresh listener directly and idles the main looper, and row lays out the
 * list when the wanted row has no view. The hint hides once everything is loaded, and a pull with
 * nothing left toasts nothing_hint and stops the spinner.
 */
package com.aldevik.translator.ui.setting;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.aldevik.translator.R;
import com.aldevik.translator.data.HistoryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private final String nothingHint = RuntimeEnvironment.getApplication().getString(R.string.nothing_hint);

    /**
     * The pull-down gesture: the layout hands it to its refresh listener.
     */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field of the support library's SwipeRefreshLayout, so this breaks
        // if that name changes.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Runs the work that the refresh posted to the main looper, so the adapter is updated
        // before the asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String row(HistoryActivity history, int position) {
        View item = history.hisRecyclerView.getLayoutManager().findViewByPosition(position);
        // A row with no view is off screen or not laid out yet, so the list scrolls to it and is
        // measured and laid out at 480 by 800 before the second lookup.
        if (item == null) {
            history.hisRecyclerView.scrollToPosition(position);
            history.hisRecyclerView.measure(0, 0);
            history.hisRecyclerView.layout(0, 0, 480, 800);
            item = history.hisRecyclerView.getLayoutManager().findViewByPosition(position);
        }
        return ((TextView) item.findViewById(R.id.item_from_text)).getText().toString();
    }

    @Test
    public void eachPullLoadsTheNextOlderPageAboveTheList() throws Exception {
        // Saved oldest first, t1 to t25.
        for (int i = 1; i <= 25; i++) {
            HistoryRepository.save("t" + i, "en", "译" + i, "zh_chs");
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(10, history.hisRecyclerView.getAdapter().getItemCount());
        // The first page holds t16 to t25; "英语：" is the label shown for the source language en.
        assertEquals("英语：t16", row(history, 0));
        assertEquals("英语：t25", row(history, 9));
        assertEquals(View.VISIBLE, history.swipeHint.getVisibility());

        pullDown(history.hisSwipeView);
        assertEquals(20, history.hisRecyclerView.getAdapter().getItemCount());
        // Ten more, t6 to t15, now above t16.
        assertEquals("英语：t6", row(history, 0));
        assertEquals(View.VISIBLE, history.swipeHint.getVisibility());

        pullDown(history.hisSwipeView);
        // Only 5 were left: t1 to t5.
        assertEquals(25, history.hisRecyclerView.getAdapter().getItemCount());
        assertEquals("英语：t1", row(history, 0));
        assertEquals(View.GONE, history.swipeHint.getVisibility());
        // A short last page still loads without a toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        pullDown(history.hisSwipeView);
        assertEquals(25, history.hisRecyclerView.getAdapter().getItemCount());
        // Nothing is left: the count stays at 25, the hint is toasted and the spinner stops.
        assertEquals(nothingHint, ShadowToast.getTextOfLatestToast());
        assertEquals(false, history.hisSwipeView.isRefreshing());
    }

    @Test
    public void emptyHistoryShowsTheNothingHint() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(0, history.hisRecyclerView.getAdapter().getItemCount());
        // With no entries, the hint view is gone and the nothing hint is toasted at once.
        assertEquals(View.GONE, history.swipeHint.getVisibility());
        assertEquals(nothingHint, ShadowToast.getTextOfLatestToast());
    }
}
