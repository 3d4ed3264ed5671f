/*
 * Opens XWMVodDetailActivity on a given item id and exercises its digg, favourite, comment, reply,
 * delete, share and picture actions. The helpers wrap the same steps each time: a click followed
 * by an idle, the comment dialog with its EditText, and laying out the comment list to reach a
 * row. Most checks read what the screen then shows, such as the drawable an icon was created from,
 * the comment count, the latest toast or dialog, and the started Intents.
 */
package com.smart.zhangzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.xwmcenter.XWMNewsDetailHeaderView;
import com.smart.core.xwmcenter.XWMVodDetailActivity;
import com.smart.zhangzi.activity.ScanPictureActivity;
import com.smart.zhangzi.app.SmartContent;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail screen: the item, its video, comments, digg, favourite, share and pictures. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private XWMVodDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * The item id travels as SEND_INT, the same extra the list screens put on the Intents they
     * start.
     */
    private void open(int id) {
        Intent intent = new Intent().putExtra(SmartContent.SEND_INT, id);
        detail = Robolectric.buildActivity(XWMVodDetailActivity.class, intent).setup().get();
        TestServer.idle();
    }

    private void click(int id) {
        detail.findViewById(id).performClick();
        TestServer.idle();
    }

    /**
     * Returns the drawable resource id the icon's image was created from, so it can be compared
     * with R.drawable values.
     */
    private int imageOf(int id) {
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String commentCount() {
        return ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString();
    }

    private void comment(String text) {
        click(R.id.tv_comment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idle();
    }

    /**
     * The EditText is the first child of the dialog's custom panel, so the cast throws
     * ClassCastException if the dialog's custom view starts with any other view.
     */
    private EditText findEdit(AlertDialog dialog) {
        return (EditText) ((android.view.ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
    }

    /**
     * Adds 1 because the first child is the header, so commentRow(-1) gives the header itself.
     */
    private View commentRow(int index) {
        RecyclerView list = detail.findViewById(R.id.rv_comment);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(index + 1);
    }

    @Test
    public void newsItemIsDiggedFavouredAndCommented() {
        TestServer.login("zhangsan", "123456");
        open(101);
        assertEquals(View.GONE, detail.findViewById(R.id.video_player).getVisibility());
        assertEquals("1", commentCount());

        // Item 101 starts out digged. The first click shows zan_nor, the second shows zan again,
        // and one click on the favourite shows fav_sel.
        click(R.id.news_digg);
        assertEquals(R.drawable.zan_nor, imageOf(R.id.news_digg));
        click(R.id.news_digg);
        assertEquals(R.drawable.zan, imageOf(R.id.news_digg));
        click(R.id.news_fav);
        assertEquals(R.drawable.fav_sel, imageOf(R.id.news_fav));

        // A one-character comment is refused with a toast and leaves the count at 1. A longer
        // comment raises the count to 2.
        comment("好");
        assertEquals("评论内容不能少于2个字", ShadowToast.getTextOfLatestToast());
        assertEquals("1", commentCount());
        comment("写得很好");
        assertEquals("2", commentCount());

        // The other user's comment: like it, then answer it.
        commentRow(0).findViewById(R.id.tv_like_count).performClick();
        // Liking the other user's comment raises its count to 1. That row has no delete button,
        // and tapping its text opens a reply dialog.
        TestServer.idle();
        assertEquals("1", ((TextView) commentRow(0).findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals(View.GONE, commentRow(0).findViewById(R.id.tv_delete).getVisibility());
        commentRow(0).findViewById(R.id.tv_content).performClick();
        TestServer.idle();
        findEdit((AlertDialog) ShadowDialog.getLatestDialog()).setText("同意");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idle();
        assertEquals("3", commentCount());
        // The answer is the third comment, and its text carries the @李四:好消息 prefix.
        assertTrue(((TextView) commentRow(2).findViewById(R.id.tv_content)).getText().toString().contains("@李四:好消息"));

        // Our own comment can be deleted.
        commentRow(1).findViewById(R.id.tv_delete).performClick();
        TestServer.idle();
        assertEquals("2", commentCount());

        // The reload puts the answer in our deleted comment's row: its text answers nothing.
        AlertDialog last = (AlertDialog) ShadowDialog.getLatestDialog();
        commentRow(1).findViewById(R.id.tv_content).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());
        commentRow(0).findViewById(R.id.tv_content).performClick();
        assertNotSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoItemPlaysAndGuestIsAskedToLogIn() {
        open(102);
        IJKPlayerView player = detail.findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("http://127.0.0.1/news102.mp4", player.getVideoPath());
        // With no one logged in, digging is refused with the 请先登录 toast and the icon stays zan.
        click(R.id.news_digg);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.zan, imageOf(R.id.news_digg));
    }

    @Test
    public void shareAndPictures() {
        open(201);
        click(R.id.news_share);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first share target starts an Intent for the com.tencent.mm package, whose text ends
        // with the item's page address for id 201.
        dialog.getListView().performItemClick(null, 0, 0);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("EraShow/news?infoid=201"));

        // The header is the first child of the row commentRow(-1) returns.
        View header = ((android.view.ViewGroup) commentRow(-1)).getChildAt(0);
        assertTrue(header instanceof XWMNewsDetailHeaderView);
        ((XWMNewsDetailHeaderView) header).showImage(new String[]{"a.png", "b.png"}, 1);
        // Showing picture 1 of two opens ScanPictureActivity with its pager at position 1.
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(ScanPictureActivity.class.getName(), pictures.getComponent().getClassName());
        ScanPictureActivity scan = Robolectric.buildActivity(ScanPictureActivity.class, pictures).setup().get();
        assertEquals(1, ((android.support.v4.view.ViewPager) scan.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
