/*
 * Checks the list building blocks the paged screens share, without starting the app.
 * HeaderAndFooterRecyclerViewAdapter wraps a plain adapter, RecyclerViewStateUtils decides whether
 * a LoadingFooter is added and which state it shows, EndlessRecyclerOnScrollListener asks for the
 * next page, and GreedoLayoutManager sizes the picture rows. openScreen puts a fresh RecyclerView
 * in a plain Activity before every test; the mdpi 480dp qualifier makes the list 480 px wide,
 * which the row-size arithmetic relies on. Layout happens only when layOut idles the main looper,
 * so sizes and positions are read after it.
 */
package com.braletec.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.AppTestBase;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.greedo.GreedoLayoutManager;
import com.braletec.utils.greedo.GreedoLayoutSizeCalculator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the paged lists that the screens rest on: when the loading footer shows and which state
 * it reports, when the next page is asked for, and how the picture rows fill the width.
 * These lists need nothing of the app's start, so a plain Application hosts them.
 */
@Config(application = Application.class, qualifiers = "w480dp-h800dp-mdpi")
public class ListFooterAndRowsTest extends AppTestBase {

    /**
     * Rebuilt by openScreen for each test, so no footer or listener carries over from one test to
     * the next.
     */
    private Activity activity;
    private RecyclerView list;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Rows are 60 px high in an 800 px window, so three rows leave the lower part of the list
     * empty. The wrapped adapter has no header or footer until a test adds one.
     */
    private HeaderAndFooterRecyclerViewAdapter showRows(int rows) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        HeaderAndFooterRecyclerViewAdapter wrapper = new HeaderAndFooterRecyclerViewAdapter(new Rows(rows, 60));
        list.setAdapter(wrapper);
        layOut();
        return wrapper;
    }

    /** Lets the window lay the list out. */
    private void layOut() {
        // Idling the main looper runs the pending measure and layout passes, after which child
        // sizes and positions are real.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void footerStatesFollowThePageRules() {
        HeaderAndFooterRecyclerViewAdapter wrapper = showRows(3);

        // fewer rows than a page: nothing more to load, no footer
        RecyclerViewStateUtils.setFooterViewState(activity, list, 10, LoadingFooter.State.TheEnd, null);
        assertEquals(0, wrapper.getFooterViewsCount());
        assertEquals(LoadingFooter.State.Normal, RecyclerViewStateUtils.getFooterViewState(list));

        // shown whatever the row count when asked to
        RecyclerViewStateUtils.setFooterViewState(activity, list, true, 10, LoadingFooter.State.NoData, null);
        assertEquals(1, wrapper.getFooterViewsCount());
        assertEquals(LoadingFooter.State.NoData, RecyclerViewStateUtils.getFooterViewState(list));

        // a footer that is there takes every later state, and a failed page can be retried by a tap
        final int[] retries = {0};
        // Once a footer exists it takes each new state even though the row count is still below
        // the page size; the listener is what a tap on the error footer calls.
        RecyclerViewStateUtils.setFooterViewState(activity, list, 10, LoadingFooter.State.NetWorkError,
                v -> retries[0]++);
        assertEquals(1, wrapper.getFooterViewsCount());
        View footer = wrapper.getFooterViews().get(0);
        layOut();
        // The footer has to be laid out before a tap on it reaches its click handling.
        tap(footer);
        assertEquals(1, retries[0]);
        RecyclerViewStateUtils.setFooterViewState(list, LoadingFooter.State.Normal);
        // the retry line is gone and the footer takes no room: a tap on the list below its rows retries nothing
        layOut();
        // In the Normal state the footer keeps its place but measures 0 px high.
        assertEquals(0, footer.getHeight());
        // The tap lands on the list's empty area, so the retry count stays at 1.
        tap(list);
        assertEquals(1, retries[0]);
    }

    @Test
    public void theShortFormAddsTheFooterForAnyStateButNormal() {
        HeaderAndFooterRecyclerViewAdapter wrapper = showRows(2);
        // The short form uses no page size: Normal adds nothing, and any other state adds the
        // footer.
        RecyclerViewStateUtils.setFooterViewState(list, LoadingFooter.State.Normal);
        assertEquals(0, wrapper.getFooterViewsCount());
        RecyclerViewStateUtils.setFooterViewState(list, LoadingFooter.State.Loading);
        assertEquals(1, wrapper.getFooterViewsCount());
        assertEquals(LoadingFooter.State.Loading, RecyclerViewStateUtils.getFooterViewState(list));
        // header rows are not handed to the wrapped adapter
        wrapper.addHeaderView(new TextView(activity));
        // With one header and two rows, position 0 is the header, positions 1 and 2 are rows, and
        // position 3 is the footer.
        assertTrue(wrapper.isHeader(0));
        assertTrue(wrapper.isFooter(3));
        assertFalse(wrapper.isFooter(2));
    }

    @Test
    public void theNextPageIsAskedForOnlyAtTheEndOfTheList() {
        // Thirty rows of 60 px are taller than the list, so the end is not visible at first.
        showRows(30);
        final int[] pages = {0};
        EndlessRecyclerOnScrollListener endless = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                pages[0]++;
            }
        };
        list.addOnScrollListener(endless);
        // Calling the callback directly stands in for the list coming to rest; at the top no page
        // is asked for.
        endless.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, pages[0]);

        list.scrollToPosition(29);
        layOut();
        // With the last row on screen, the same call asks for exactly one page.
        endless.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, pages[0]);
    }

    @Test
    public void pictureRowsFillTheWidthAndTheLastRowKeepsTheMaximumHeight() {
        // ratios 1.5, 1 and 0.75 fill 480 px at 148 px (a row is closed at 150 px or less);
        // 1 and 0.5 would need 320 px, so they keep 150 px and their own widths
        final double[] ratios = {1.5, 1, 0.75, 1, 0.5};
        // The delegate gives each item's width-to-height ratio by position.
        GreedoLayoutSizeCalculator.SizeCalculatorDelegate delegate = index -> ratios[index];
        GreedoLayoutManager rows = new GreedoLayoutManager(delegate);
        rows.setMaxRowHeight(150);
        list.setLayoutManager(rows);
        list.setAdapter(new Rows(ratios.length, 10));
        layOut();

        // All five pictures fit in the window and are laid out.
        assertEquals(5, list.getChildCount());
        int firstRowWidth = 0;
        for (int i = 0; i < 3; i++) {
            View cell = list.getChildAt(i);
            assertEquals(0, cell.getTop());
            // The ratios sum to 1.5 + 1 + 0.75 = 3.25, and 480 / 3.25 ≈ 147.7 rounds to 148 px.
            // The widths are then fitted so the row sums to exactly 480.
            assertEquals(148, cell.getHeight());
            firstRowWidth += cell.getWidth();
        }
        assertEquals(480, firstRowWidth);
        // The second row starts where the first row's 148 px height ends.
        assertEquals(148, list.getChildAt(3).getTop());
        assertEquals(150, list.getChildAt(3).getHeight());
        // The ratios 1 + 0.5 = 1.5 would need a height of 320 px to fill 480 px, above the 150 px
        // cap. The row therefore stays at 150 px, with widths 150 × 1 = 150 and 150 × 0.5 = 75.
        assertEquals(150, list.getChildAt(3).getWidth());
        assertEquals(75, list.getChildAt(4).getWidth());
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }

    /** Rows of fixed height showing their number. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> items = new ArrayList<>();
        private final int height;

        /**
         * Every row gets the label "row i" and the same height.
         */
        Rows(int count, int height) {
            for (int i = 0; i < count; i++) items.add("row " + i);
            this.height = height;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
