/*
 * Shows one item fetched by the id in SEND_INT. initViews builds the comment list and calls
 * loadData, and a successful fetch stores detail and runs showDetail. showDetail starts the video
 * if there is a media URL, adds the item page as the list header, sets the digg and favourite
 * icons, and loads the comments. Every server action goes through call, which runs the success
 * step only when the reply status is 1 and otherwise shows a toast. Most actions that change
 * comments then reload the whole comment list. Digg, favourite and share do nothing until detail
 * has loaded.
 */
package com.smart.core.xwmcenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.zhangzi.R;
import com.smart.zhangzi.adapter.section.CommentAdapter;
import com.smart.zhangzi.app.SmartContent;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The one detail screen: an item by id (send_int), its video when it has one, its page as the
 * header of its comments, and digg, favourite, comment and share.
 */
public class XWMVodDetailActivity extends RxBaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.video_player)
    IJKPlayerView mPlayerView;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.news_digg)
    ImageView news_digg;
    @BindView(R.id.news_fav)
    ImageView news_fav;

    /**
     * The item id from the intent. It defaults to 0 when the extra is missing and is sent as "id"
     * by every request here.
     */
    private int id;
    /**
     * Null until getinfo succeeds. onViewClicked and share check it before use.
     */
    private NewsDetailInfo.DetailInfo detail;
    private CommentAdapter mAdapter;
    /**
     * Local copy of the server's digg and favourite flags. It is set from detail and then toggled
     * only after a successful digg or fav call.
     */
    private boolean digged;
    private boolean faved;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvod_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must be read before loadData, which is called at the end of this method.
        id = getIntent().getIntExtra(SmartContent.SEND_INT, 0);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; reloadComments fills it later.
        mAdapter = new CommentAdapter(this, R.layout.item_comment, null, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(CommentList.Comment comment) {
                // Tapping a comment opens the writer with that comment's id as the quote, so the
                // new comment is a reply.
                writeComment(comment.getId());
            }

            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
                // A null map means the user is not logged in, so nothing is sent.
                Map<String, Object> map = userMap();
                if (map != null) {
                    map.put("commentid", comment.getId());
                    // After a successful comment digg, the comment list reloads so the new count
                    // shows.
                    call(RetrofitHelper.getCommonAPI().diggcomment(map), reloadComments());
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment) {
                Map<String, Object> map = userMap();
                if (map != null) {
                    map.put("id", comment.getId());
                    // Only the delete request receives a fresh HashMap copy of the user map.
                    call(RetrofitHelper.UpdateuserAPI().deletecomment(new HashMap<>(map)), reloadComments());
                }
            }
        });
        mRvComment.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void loadData() {
        Map<String, Object> map = NewsUtil.requestMap();
        map.put("id", id);
        // The comment list is not loaded here; showDetail loads it after the item arrives.
        call(RetrofitHelper.getCommonAPI().getinfo(map), new Consumer<NewsDetailInfo>() {
            @Override
            public void accept(NewsDetailInfo info) {
                // A reply with status 1 is taken to carry data, and showDetail dereferences it
                // without a null check.
                detail = info.getData();
                showDetail();
            }
        });
    }

    private void showDetail() {
        // An item with an empty media URL hides the player, so text-only items show just the
        // header and comments.
        if (StringUtil.isEmpty(detail.getMediaurl())) {
            mPlayerView.setVisibility(View.GONE);
        } else {
            mPlayerView.setVisibility(View.VISIBLE);
            mPlayerView.setTitle(detail.getTitle()).setVideoPath(detail.getMediaurl()).start();
        }
        // isxwm == 1 picks the XWM header; any other value, 0 included, uses the general news
        // header.
        if (detail.getIsxwm() == 1) {
            XWMNewsDetailHeaderView header = new XWMNewsDetailHeaderView(this);
            header.setDetail(detail, null);
            // The item page becomes the comment list's header, so it scrolls together with the
            // comments.
            mAdapter.addHeaderView(header);
        } else {
            NewsDetailHeaderView header = new NewsDetailHeaderView(this);
            header.setDetail(detail, null);
            mAdapter.addHeaderView(header);
        }
        // Only the value 1 counts as set. For example, isdigg 0 or 2 both leave digged false.
        digged = detail.getIsdigg() == 1;
        faved = detail.getIsfav() == 1;
        showStates();
        // Runs the comment load at once instead of handing it to call as a success step.
        reloadComments().run();
    }

    private void showStates() {
        // The icon depends only on the local flags, so it changes only when showStates runs.
        news_digg.setImageResource(digged ? R.drawable.zan_nor : R.drawable.zan);
        news_fav.setImageResource(faved ? R.drawable.fav_sel : R.drawable.fav);
    }

    /**
     * Returns a task rather than loading, so it can be passed as the success step of call after
     * any comment action, or run directly.
     */
    private Runnable reloadComments() {
        return new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = NewsUtil.requestMap();
                map.put("id", id);
                call(RetrofitHelper.getCommonAPI().getcommentlist(map), new Consumer<CommentList>() {
                    @Override
                    public void accept(CommentList list) {
                        // The server list replaces the adapter's data, and the header stays.
                        mAdapter.setNewData(list.getData());
                        // The count is the size of the loaded list. The adapter's data excludes
                        // header views, so the item page is not counted.
                        mTvCommentCount.setText(String.valueOf(mAdapter.getData().size()));
                    }
                });
            }
        };
    }

    /** The request map of a logged-in user; without one, a toast and null. */
    private Map<String, Object> userMap() {
        // Callers treat null as "not logged in" and return without sending.
        return NewsUtil.loggedIn() ? NewsUtil.requestMap() : null;
    }

    /** Runs a request; a refusal shows its message, a success goes to then. */
    private <T extends BaseInfo> void call(Observable<T> request, final Consumer<T> then) {
        // The subscription is tied to the activity lifecycle, so it is disposed when the lifecycle
        // ends. Work runs on the io scheduler and results return on the main thread.
        request.compose(this.<T>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T info) throws Exception {
                        // Status 1 is the only success value. For example, a reply with status 0
                        // and message "m" shows "m", and then is not run.
                        if (info.getStatus() == 1) {
                            then.accept(info);
                        } else {
                            // Concatenating with an empty string turns a null message into the
                            // text "null" instead of throwing.
                            ToastHelper.showToastShort("" + info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A transport or parse error shows a fixed toast, and the success step is
                        // skipped.
                        ToastHelper.showToastShort("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Adapts a Runnable to the consumer form, so the reply itself is ignored and only success
     * matters.
     */
    private <T extends BaseInfo> void call(Observable<T> request, final Runnable then) {
        call(request, new Consumer<T>() {
            @Override
            public void accept(T info) {
                then.run();
            }
        });
    }

    /**
     * A quoteid of 0 writes a top-level comment. Any other value writes a reply to that comment
     * id, and the hint changes accordingly.
     */
    private void writeComment(final int quoteid) {
        // A user who is not logged in gets no dialog.
        if (!NewsUtil.loggedIn()) {
            return;
        }
        final EditText input = new EditText(this);
        input.setHint(quoteid == 0 ? "写评论" : "回复");
        new AlertDialog.Builder(this).setView(input)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The content is trimmed before the length check, so spaces do not count
                        // toward COMMENT_MIN_LENGTH.
                        String content = input.getText().toString().trim();
                        // A comment that is too short is not sent; only a toast stating the
                        // minimum is shown.
                        if (content.length() < SmartContent.COMMENT_MIN_LENGTH) {
                            ToastHelper.showToastShort("评论内容不能少于" + SmartContent.COMMENT_MIN_LENGTH + "个字");
                            return;
                        }
                        // This form map takes string values, so the id and the quote are converted
                        // with String.valueOf.
                        Map<String, String> map = NewsUtil.formMap();
                        map.put("id", String.valueOf(id));
                        map.put(SmartContent.POST_CONTENT, content);
                        map.put(SmartContent.POST_QUOT, String.valueOf(quoteid));
                        call(RetrofitHelper.getCommonAPI().addcomment(map), reloadComments());
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Dispatches on the clicked view's id. Digg and favourite share one branch, split by isDigg.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_digg:
            case R.id.news_fav: {
                // isDigg chooses both the endpoint and which local flag is flipped after success.
                final boolean isDigg = view.getId() == R.id.news_digg;
                Map<String, Object> map = userMap();
                // Both the login and the loaded detail are required. Before getinfo succeeds, the
                // click does nothing.
                if (map == null || detail == null) {
                    return;
                }
                map.put("id", id);
                call(isDigg ? RetrofitHelper.getCommonAPI().digg(map) : RetrofitHelper.getCommonAPI().fav(map), new Runnable() {
                    @Override
                    public void run() {
                        if (isDigg) {
                            // The flag is flipped locally instead of re-read from the server, so
                            // it stays right only if each successful call toggles the server
                            // state.
                            digged = !digged;
                        } else {
                            faved = !faved;
                        }
                        showStates();
                    }
                });
                break;
            }
            case R.id.fl_comment_icon:
                ((LinearLayoutManager) mRvComment.getLayoutManager()).scrollToPositionWithOffset(mAdapter.getHeaderLayoutCount(), 0);
                break;
            case R.id.tv_comment:
                // Quote id 0 writes a new top-level comment.
                writeComment(0);
                break;
            case R.id.news_share:
                share();
                break;
        }
    }

    private void share() {
        if (detail == null) {
            return;
        }
        // XWM items (isxwm == 1) share a link from XWMShareTools; others use the base ShareTools
        // link.
        final ShareTools tools = detail.getIsxwm() == 1 ? new XWMShareTools(this) : new ShareTools(this);
        // The link is built once from the item id and reused by all five targets.
        final String link = tools.shareLink(id);
        new AlertDialog.Builder(this).setItems(new String[]{"微信好友", "朋友圈", "QQ", "QQ空间", "微博"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = detail.getTitle();
                        String img = detail.getImg();
                        String des = detail.getDes();
                        // which is the index of the tapped entry in the item array above. Indices
                        // 0 to 3 map in order, and the default branch handles the last entry.
                        switch (which) {
                            case 0:
                                tools.Share_weixinfriend(title, link, img, des, null, id);
                                break;
                            case 1:
                                tools.Share_weixin(title, link, img, des, null, id);
                                break;
                            case 2:
                                tools.Share_qq(title, link, img, des, null, id);
                                break;
                            case 3:
                                tools.Share_qqzone(title, link, img, des, null, id);
                                break;
                            default:
                                tools.Share_sina(title, link, img, des, null, id);
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears down the activity.
        mPlayerView.onDestroy();
        super.onDestroy();
    }

    /**
     * These base-class hooks are left empty, since this screen updates its views in its request
     * callbacks.
     */
    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
