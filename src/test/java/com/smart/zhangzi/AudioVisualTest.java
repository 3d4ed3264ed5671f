/*
 * Exercises the 视听 tab of MainActivity. open() builds MainActivity, switches to tab 2 with the
 * homepage broadcast and returns the LivelistFragment's grid, which holds the live strip
 * (news_center) and the columns. The tests click rows, take the Intent MainActivity recorded as
 * started, and build LiveActivity, RadioPlayActivity or XWMTypeActivity from it to check what
 * these screens show or play. The last two tests stop the server or replace the api token, then
 * pull to refresh and check that the spinner ends and the grid keeps its items.
 */
package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.xwmcenter.XWMFragmentColNews;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.zhangzi.activity.LiveActivity;
import com.smart.zhangzi.activity.MainActivity;
import com.smart.zhangzi.activity.RadioPlayActivity;
import com.smart.zhangzi.app.MyApplication;
import com.smart.zhangzi.app.SmartContent;
import com.smart.zhangzi.fragment.LivelistFragment;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import java.util.List;

import cmsserver.CmsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** 视听: the lives above the columns; a TV live, a radio station and a column open. */
@RunWith(RobolectricTestRunner.class)
public class AudioVisualTest {
    /**
     * Kept so that a test can stop the server and make it unreachable.
     */
    private CmsServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private RecyclerView open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        // send_int 2 selects the third tab. The fragment search runs only after this broadcast and
        // an idle.
        main.sendBroadcast(new Intent("com.smatrt.zhangzi.bc.homepage_turn_on").putExtra("send_int", 2));
        TestServer.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LivelistFragment) {
                RecyclerView grid = f.getView().findViewById(R.id.recycle);
                // A RecyclerView creates child views only when it is laid out; without measure and
                // layout, getChildAt would return null.
                grid.measure(0, 0);
                grid.layout(0, 0, 1000, 3000);
                return grid;
            }
        }
        // Fails the test when no LivelistFragment is attached.
        throw new AssertionError("no tab");
    }

    /**
     * Lays the list out again on every call, so its rows match the current adapter data. The index
     * counts attached children, which match adapter positions only while every row fits in 3000 by
     * 3000 and the list is not scrolled.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 3000, 3000);
        return list.getChildAt(index);
    }

    @Test
    public void liveOpensAndSwitches() {
        // There are four lives. Row 2 opens LiveActivity with SEND_INT 1 and a two-entry list. The
        // player starts on live2, and clicking the first row of LiveActivity's own list switches
        // it to live1.
        RecyclerView lives = open().findViewById(R.id.news_center);
        assertEquals(4, lives.getAdapter().getItemCount());
        row(lives, 2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(SmartContent.SEND_INT, -1));
        assertEquals(2, ((List<?>) intent.getSerializableExtra(SmartContent.SEND_OBJECT)).size());

        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        IJKPlayerView player = live.findViewById(R.id.video_player);
        assertEquals("http://127.0.0.1/live2.m3u8", player.getVideoPath());
        row((RecyclerView) live.findViewById(R.id.recycle), 0).performClick();
        assertEquals("http://127.0.0.1/live1.m3u8", player.getVideoPath());
    }

    @Test
    public void radioPlaysPausesAndResumes() {
        RecyclerView lives = open().findViewById(R.id.news_center);
        row(lives, 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index", -1));

        RadioPlayActivity radio = Robolectric.buildActivity(RadioPlayActivity.class, intent).setup().get();
        Intent play = shadowOf(radio).getNextStartedService();
        // ShadowMediaPlayer needs media info for a data source before it can play it. The info is
        // registered here with a 60000 ms duration and no preparation delay, before the service is
        // started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/radio2.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric only records started services, so the service is built from the Intent the
        // activity started and given one start command.
        BaseNewsAudioService service = Robolectric.buildService(BaseNewsAudioService.class, play).create().startCommand(0, 1).get();
        TestServer.idle();
        assertEquals(service, MyApplication.getAudioService());
        // Row 3 sends index 1, and the radio that ends up current has id 4.
        assertEquals(4, MyApplication.getInstance().getCurRadio_id());
        assertEquals(true, service.isPlaying());

        TextView button = radio.findViewById(R.id.bt_play);
        // The button toggles playback. After the pause its text reads 播放, and a second click
        // resumes.
        button.performClick();
        assertEquals(false, service.isPlaying());
        assertEquals("播放", button.getText().toString());
        button.performClick();
        assertEquals(true, service.isPlaying());
    }

    @Test
    public void columnOpensItsItems() {
        // The grid's second child is the 长子视频 column, which opens XWMTypeActivity with
        // ListvodFragment as its fragment type.
        View column = open().getChildAt(1);
        assertEquals("长子视频", ((TextView) column.findViewById(R.id.tv_title)).getText().toString());
        column.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(XWMTypeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ListvodFragment", intent.getStringExtra(SmartContent.SEND_FRAGMENT_TYPE));

        XWMTypeActivity type = Robolectric.buildActivity(XWMTypeActivity.class, intent).setup().get();
        TestServer.idle();
        Fragment items = type.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        assertEquals(XWMFragmentColNews.class, items.getClass());
        RecyclerView list = items.getView().findViewById(R.id.recycle);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void unreachableServerIsReportedAndRefreshEnds() throws Exception {
        RecyclerView grid = open();
        // The grid holds 3 items before the server stops, and a failed refresh must leave all 3 in
        // place, hide the progress view and end the spinner.
        assertEquals(3, grid.getAdapter().getItemCount());
        server.stop();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) grid.getParent();
        TestServer.pull(refresh);
        assertEquals("加载失败，请下拉刷新", ShadowToast.getTextOfLatestToast());
        assertEquals(false, refresh.isRefreshing());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) grid.getParent().getParent()).findViewById(R.id.circle_progress).getVisibility());
    }

    @Test
    public void refusedRefreshEnds() throws Exception {
        RecyclerView grid = open();
        // The refresh runs with this replaced api token, and it must still end the spinner and
        // keep the 3 items.
        MyApplication.getInstance().setApitoken("expired");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) grid.getParent();
        TestServer.pull(refresh);
        assertEquals(false, refresh.isRefreshing());
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
