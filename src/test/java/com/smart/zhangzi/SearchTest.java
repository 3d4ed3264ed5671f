/*
 * Exercises search on the main screen: focusing the box opens the search panel, a search shows a
 * NewslistFragment's results over it, and each back press steps out one level. Searches are kept
 * in the four PreferencesHelper history slots, newest first. With an empty box, the hint keyword
 * is searched, or a toast asks for input once the server is stopped. The history can be edited in
 * a delete mode, and the box's clear icon empties it.
 */
package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.tools.PreferencesHelper;
import com.smart.zhangzi.activity.MainActivity;
import com.smart.zhangzi.fragment.NewslistFragment;

import java.util.Arrays;

import cmsserver.CmsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search on the main screen: the panel, the searches, the results, the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept so a test can stop the server part way through.
     */
    private CmsServer server;
    private MainActivity main;
    private EditText box;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        box = main.findViewById(R.id.top_search);
        box.requestFocus();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /** What shows under the title bar: the topmost visible view that paints a background. */
    private int onTop() {
        ViewGroup area = (ViewGroup) main.findViewById(R.id.main_fl).getParent();
        for (int i = area.getChildCount() - 1; i >= 0; i--) {
            View child = area.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getBackground() != null) {
                return child.getId();
            }
        }
        return View.NO_ID;
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    private RecyclerView results() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The exact class is compared, so a subclass of NewslistFragment does not count.
            if (f.getClass() == NewslistFragment.class) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        throw new AssertionError("no results");
    }

    private String firstResult() {
        RecyclerView rv = results();
        // Measuring and laying out by hand makes the RecyclerView create its item views; without
        // it getChildAt(0) has nothing to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void typedTextFindsNewsAndBackLeavesStepByStep() {
        open();
        main.findViewById(R.id.mian_back).performClick();
        box.requestFocus();
        // Focus opens the panel and hides the bottom bar.
        assertEquals(View.VISIBLE, visibility(R.id.search_scrollview));
        assertEquals(View.GONE, visibility(R.id.rl_bottom));
        box.setText("天气");
        main.findViewById(R.id.mian_search).performClick();
        TestServer.idle();
        assertEquals(R.id.main_fl, onTop());
        assertTrue(results().isShown());
        assertEquals(1, results().getAdapter().getItemCount());
        assertEquals("本地天气转晴", firstResult());
        assertEquals("天气", PreferencesHelper.getInstance().getSearch().get(0));

        // Back steps out one level at a time: from the results to the panel, then out of the
        // panel, which brings the bottom bar back and empties the box.
        main.findViewById(R.id.mian_back).performClick();
        assertEquals(R.id.search_scrollview, onTop());
        main.findViewById(R.id.mian_back).performClick();
        TestServer.idle();
        assertEquals(View.GONE, visibility(R.id.search_scrollview));
        assertEquals(View.VISIBLE, visibility(R.id.rl_bottom));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void emptyBoxSearchesTheHintKeywordOrAsks() {
        open();
        main.findViewById(R.id.mian_search).performClick();
        TestServer.idle();
        // The empty box takes the hint keyword 长子新闻 and searches it.
        assertEquals("长子新闻", box.getText().toString());
        assertEquals("长子新闻联播", firstResult());

        // With the server stopped there is no keyword to fall back on, so the empty search only
        // shows the toast.
        server.stop();
        open();
        main.findViewById(R.id.mian_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsSearchAndHistoryEntriesAreDeleted() {
        // Four entries fill every history slot.
        PreferencesHelper.getInstance().saveSearch(Arrays.asList("a", "b", "c", "d"));
        open();
        RecyclerView history = list(R.id.rv_recommend_bar_history);
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        assertEquals(4, history.getAdapter().getItemCount());

        RecyclerView hot = list(R.id.rv_recommend_bar_2);
        hot.measure(0, 0);
        hot.layout(0, 0, 1000, 1000);
        // The second hot entry is 天气. Searching it puts it first and pushes d out: a, b, c, d
        // becomes 天气, a, b, c.
        hot.getChildAt(1).performClick();
        TestServer.idle();
        assertEquals("天气", box.getText().toString());
        assertEquals(Arrays.asList("天气", "a", "b", "c"), PreferencesHelper.getInstance().getSearch());
        main.findViewById(R.id.mian_back).performClick();
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        // Index 1 now holds a. Searching it again moves it to the front instead of adding a copy,
        // so the list keeps 4 entries.
        history.getChildAt(1).performClick();
        TestServer.idle();
        assertEquals("a", box.getText().toString());
        assertEquals(R.id.main_fl, onTop());

        main.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.tv_finish));
        history.measure(0, 0);
        history.layout(0, 0, 1000, 1000);
        // Entry 0 is now a; deleting it leaves 3 entries and removes a from the saved slots too.
        history.getChildAt(0).findViewById(R.id.iv_item_delete).performClick();
        assertEquals(3, history.getAdapter().getItemCount());
        assertFalse(PreferencesHelper.getInstance().getSearch().contains("a"));
        main.findViewById(R.id.tv_finish).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.iv_delete));

        main.findViewById(R.id.iv_recommend_toggle).performClick();
        assertEquals(View.GONE, visibility(R.id.linear_recommendbar1));
        assertEquals(View.VISIBLE, visibility(R.id.linear_show_recommend));
    }

    @Test
    public void clearIconEmptiesTheBox() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        box = main.findViewById(R.id.top_search);
        box.setText("长子");
        box.layout(0, 0, 600, 80);
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP at x 595 in a 600-wide box, at its right end, is enough to clear the
        // text; no server step or focus is needed.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 595, 40, 0));
        assertEquals("", box.getText().toString());
    }
}
