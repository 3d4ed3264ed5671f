/*
 * Exercises the 圈子 tab. setUp starts the server, logs in as zhangsan, builds MainActivity and
 * switches it to tab 1 with the homepage broadcast. post() finds a row on whichever circle page is
 * attached by its author's nickname, and the like, picture, text and video taps on that row are
 * checked through counts and started Intents. posts() reads a circle straight from the server, and
 * send() drives an upload activity through picking files and sending, so the posting test can
 * check both the screen's outcome and the stored post.
 */
package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.smart.core.circle.FragmentCircle;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.tools.NewsUtil;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.zhangzi.activity.MainActivity;
import com.smart.zhangzi.activity.ScanPictureActivity;
import com.smart.zhangzi.activity.UploadImgActivity;
import com.smart.zhangzi.activity.UploadVodActivity;
import com.smart.zhangzi.app.SmartContent;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 圈子: the circles and their posts, likes, pictures, video, and posting through the "+". */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("zhangsan", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idle();
        main.sendBroadcast(new Intent("com.smatrt.zhangzi.bc.homepage_turn_on").putExtra("send_int", 1));
        TestServer.idle();
    }

    /**
     * Fails the test when no FragmentCircle is attached.
     */
    private FragmentCircle circle() {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCircle) {
                return (FragmentCircle) f;
            }
        }
        throw new AssertionError("no circle tab");
    }

    /** The first post of the circle page whose first post is by that author. */
    private View post(String author) {
        // Only the pages the ViewPager has attached are searched. Each list is laid out so that
        // its first row exists. The row is looked up again after every click instead of being
        // reused, so the checks read the row as it is currently bound.
        ViewPager pager = circle().mViewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) pager.getChildAt(i);
                list.measure(0, 0);
                list.layout(0, 0, 1000, 3000);
                View row = list.getChildAt(0);
                if (row != null && author.contentEquals(((TextView) row.findViewById(R.id.circle_nickname)).getText())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no post by " + author);
    }

    /**
     * Bypasses the screen and returns the circle's posts in the server's order; the newest comes
     * first, as the posting test relies on.
     */
    private List<CircleItem.Circle> posts(int circleId) {
        Map<String, Object> map = NewsUtil.requestMap();
        map.put("circleid", circleId);
        return RetrofitHelper.getCircleAPI().getlist(map).blockingFirst().getData();
    }

    @Test
    public void postsAreLikedAndOpened() {
        FragmentCircle circle = circle();
        // There are two circle pages. Liking 李四's post moves its count from 0 to 1, and a second
        // tap moves it back to 0.
        assertEquals(2, circle.mViewPager.getAdapter().getCount());
        View post = post("李四");
        post.findViewById(R.id.bottom_good_image).performClick();
        TestServer.idle();
        assertEquals("1", ((TextView) post("李四").findViewById(R.id.bottom_good_count)).getText().toString());
        post("李四").findViewById(R.id.bottom_good_image).performClick();
        TestServer.idle();
        assertEquals("0", ((TextView) post("李四").findViewById(R.id.bottom_good_count)).getText().toString());

        GridView grid = post("李四").findViewById(R.id.circle_gridviwe);
        // The picture view is taken from the grid adapter rather than from the layout. Tapping
        // picture 1 opens ScanPictureActivity at index 1.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent pictures = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanPictureActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getIntExtra(SmartContent.SEND_INT, -1));

        post("李四").findViewById(R.id.circle_text_content).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(XWMVodDetailActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the post's text opens the detail screen for item 301.
        assertEquals(301, open.getIntExtra(SmartContent.SEND_INT, 0));

        // Switching without animation brings the second page, with 张三's video post 302, into place
        // before the search.
        circle.mViewPager.setCurrentItem(1, false);
        TestServer.idle();
        post("张三").findViewById(R.id.rl_video).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(302, video.getIntExtra(SmartContent.SEND_INT, 0));
        XWMVodDetailActivity detail = Robolectric.buildActivity(XWMVodDetailActivity.class, video).setup().get();
        TestServer.idle();
        assertEquals("http://127.0.0.1/dance.mp4", ((IJKPlayerView) detail.findViewById(R.id.video_player)).getVideoPath());
    }

    /**
     * Each file is picked by clicking bt_pick and feeding the Intent the click started back as a
     * RESULT_OK result carrying the file's Uri, so the files are added one by one in order. The
     * activity is returned so the caller can check isFinishing, which the tests treat as the post
     * being accepted.
     */
    private Activity send(Class<? extends Activity> type, int circleId, String text, File... files) {
        Activity upload = Robolectric.buildActivity(type, new Intent().putExtra(SmartContent.SEND_INT, circleId)).setup().get();
        ((TextView) upload.findViewById(R.id.et_content)).setText(text);
        for (File file : files) {
            upload.findViewById(R.id.bt_pick).performClick();
            Intent pick = shadowOf(upload).getNextStartedActivity();
            shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        upload.findViewById(R.id.bt_send).performClick();
        TestServer.idle();
        return upload;
    }

    @Test
    public void plusPostsPicturesAndVideos() throws Exception {
        // The "+" dialog offers two choices. The first opens UploadImgActivity for circle 1.
        main.findViewById(R.id.main_right).performClick();
        TestServer.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadImgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(SmartContent.SEND_INT, 0));

        // The paths are relative to the working directory. Files.write creates or truncates each
        // file and throws NoSuchFileException when the target directory does not exist.
        File a = new File("target/a.jpg");
        File b = new File("target/b.jpg");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5});
        // Two pictures are sent, so the newest post in circle 1 carries this text and 2 images.
        assertTrue(send(UploadImgActivity.class, 1, "两张照片", a, b).isFinishing());
        CircleItem.Circle post = posts(1).get(0);
        assertEquals("两张照片", post.getContent());
        assertEquals(2, post.getImgs().size());

        // The video circle takes videos only.
        assertTrue(!send(UploadImgActivity.class, 2, "照片", a).isFinishing());
        // Circle 2 refuses a picture post with this toast and keeps the activity open, and it
        // accepts the same kind of file through UploadVodActivity.
        assertEquals("该圈子只能发视频", ShadowToast.getTextOfLatestToast());
        assertTrue(send(UploadVodActivity.class, 2, "一段视频", b).isFinishing());
        assertTrue(posts(2).get(0).getMediaurl().contains("/files/"));
    }
}
