package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.smart.core.circle.FragmentCircle;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.core.xwmcenter.XWMFragmentColNews;
import com.smart.core.xwmcenter.XWMFragmnetHome;
import com.smart.core.xwmcenter.XWMMyApplyFragment;
import com.smart.core.xwmcenter.XWMMyJoinFragment;
import com.smart.core.xwmcenter.XWMMyServiceFragment;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.zhangzi.activity.MainActivity;
import com.smart.zhangzi.app.SmartContent;
import com.smart.zhangzi.fragment.BianMingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 服务 and the XWM centre: every entry opens its fragment; sub-columns lead to items. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {
    private static final Class<?>[] ENTRIES = {XWMFragmnetHome.class, XWMCountryFragment.class, XWMFragment.class,
            XWMFragmentColNews.class, FragmentCircle.class, XWMMyApplyFragment.class, XWMMyServiceFragment.class,
            XWMMyJoinFragment.class};

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static RecyclerView list(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycle);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** Taps row index of the fragment's list and opens the type screen it starts. */
    private static Fragment open(Fragment from, int index) {
        list(from).getChildAt(index).performClick();
        Intent intent = shadowOf(from.getActivity()).getNextStartedActivity();
        XWMTypeActivity type = Robolectric.buildActivity(XWMTypeActivity.class, intent).setup().get();
        TestServer.idle();
        assertEquals(intent.getStringExtra(SmartContent.SEND_TITLE), ((TextView) type.findViewById(R.id.title)).getText().toString());
        return type.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
    }

    @Test
    public void everyEntryOpensItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        main.sendBroadcast(new Intent("com.smatrt.zhangzi.bc.homepage_turn_on").putExtra("send_int", 3));
        TestServer.idle();
        Fragment service = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            service = f instanceof BianMingFragment ? f : service;
        }
        assertEquals(ENTRIES.length, list(service).getAdapter().getItemCount());
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(ENTRIES[i], open(service, i).getClass());
        }
    }

    @Test
    public void subColumnLeadsToItemsAndItemToDetail() {
        Intent intent = new Intent().putExtra(SmartContent.SEND_FRAGMENT_TYPE, "XWMFragmnetHome").putExtra(SmartContent.SEND_INT, 41);
        XWMTypeActivity home = Robolectric.buildActivity(XWMTypeActivity.class, intent).setup().get();
        TestServer.idle();
        Fragment subColumns = home.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        assertEquals(2, list(subColumns).getAdapter().getItemCount());
        Fragment items = open(subColumns, 0);
        assertEquals(XWMFragmentColNews.class, items.getClass());
        list(items).getChildAt(0).performClick();
        Intent detail = shadowOf(items.getActivity()).getNextStartedActivity();
        assertEquals(XWMVodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(201, detail.getIntExtra(SmartContent.SEND_INT, 0));
    }

    @Test
    public void columnShowsBannerFirst() {
        Intent intent = new Intent().putExtra(SmartContent.SEND_FRAGMENT_TYPE, "XWMFragmentColNews").putExtra(SmartContent.SEND_INT, 44);
        XWMTypeActivity type = Robolectric.buildActivity(XWMTypeActivity.class, intent).setup().get();
        TestServer.idle();
        RecyclerView list = list(type.getSupportFragmentManager().findFragmentById(R.id.seach_fl));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("政务公开专栏", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    private int count(String type) {
        Intent intent = new Intent().putExtra(SmartContent.SEND_FRAGMENT_TYPE, type);
        XWMTypeActivity activity = Robolectric.buildActivity(XWMTypeActivity.class, intent).setup().get();
        TestServer.idle();
        return list(activity.getSupportFragmentManager().findFragmentById(R.id.seach_fl)).getAdapter().getItemCount();
    }

    @Test
    public void userListsHoldTheirOwnItems() {
        TestServer.login("zhangsan", "123456");
        assertEquals(1, count("XWMMyApplyFragment"));
        assertEquals(2, count("XWMMyServiceFragment"));
        assertEquals(1, count("XWMMyJoinFragment"));
        TestServer.login("lisi", "654321");
        assertEquals(0, count("XWMMyApplyFragment"));
        assertEquals(0, count("XWMMyServiceFragment"));
    }
}
