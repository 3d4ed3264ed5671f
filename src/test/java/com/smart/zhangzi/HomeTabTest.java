/*
 * Builds MainActivity on the home tab and checks its channel pager. There are two channels and the
 * second is 本地. On that page, the list shows one item both before and after a pull to refresh, and
 * the refresh spinner ends. Tapping the item opens the detail screen for item 103, and tapping
 * tab_channel1 brings the pager back to page 0.
 */
package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.zhangzi.activity.MainActivity;
import com.smart.zhangzi.app.SmartContent;
import com.smart.zhangzi.fragment.NewslistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 首页: a page of news for each channel; tab_channel1 returns to the first; an item opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void channelsListTheirNewsAndOpenItems() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("本地", pager.getAdapter().getPageTitle(1));

        pager.setCurrentItem(1, false);
        TestServer.idle();
        // Used to get the fragment at position 1 after the pager has switched to it.
        NewslistFragment page = (NewslistFragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = page.getView().findViewById(R.id.recycle);
        assertEquals(1, list.getAdapter().getItemCount());
        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.swipe_refresh_layout);
        // After the pull, the spinner has stopped and the list still holds exactly 1 item; a
        // second copy of the item was not appended.
        TestServer.pull(refresh);
        assertEquals(false, refresh.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(XWMVodDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(103, intent.getIntExtra(SmartContent.SEND_INT, 0));

        // Tapping tab_channel1 sets the pager back to page 0.
        main.findViewById(R.id.tab_channel1).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
