/*
 * Binds each comment into a recycled row: a circular avatar, a reply count, the content text, a
 * delete control on the viewer's own comments, the name, the like count, the time and a like icon.
 * Taps on content, delete and like go to the listener given at construction. If that listener is
 * null, taps do nothing. Because rows are reused, each branch resets the state that the other
 * branch sets.
 */
package com.smart.zhangzi.adapter.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.zhangzi.R;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentList.Comment, BaseViewHolder> {
    private Context mContext;
    private MyItemClickListener mListener;

    public CommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<CommentList.Comment> data, MyItemClickListener mylistener) {
        super(layoutResId, data);
        this.mContext = context;
        this.mListener = mylistener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CommentList.Comment comment) {
        GlideApp.with(mContext)
                .load(comment.getUserface()) // 图片地址
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_myicon) // 占位图
                .transform(new GlideCircleTransform(mContext))
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.iv_avatar));

        // With 3 replies the label reads "   3回复   ". A count of zero or less shows only the
        // padded 回复 text.
        if (comment.getReplys() > 0) {
            holder.setText(R.id.tv_reply, "   " + comment.getReplys() + "回复   ");
        } else {
            holder.setText(R.id.tv_reply, "   回复   ");
        }

        // A non-empty reply username renders the content, the quoted user in blue and the replied
        // text as one HTML string. It also clears any click listener a recycled row still holds.
        if (comment.getReplyusername() != null && comment.getReplyusername().length() > 0) {
            holder.setText(R.id.tv_content, Html.fromHtml("<font color='black'>" + comment.getContent() + "//</font><font color='#4a6ba0'>@" + comment.getReplyusername() + "</font><font color='black'>:" + comment.getReplycontent() + "</font>"));
            holder.getView(R.id.tv_content).setOnClickListener(null);
        } else {
            ((CollapsibleTextView) holder.getView(R.id.tv_content)).setFullString(comment.getContent());

            // Only plain comments report a tap on their text, through the single-argument
            // onItemClick.
            holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(comment);
                    }
                }
            });
        }

        // Only an isself value of 1 shows delete. Any other value hides it with GONE, so a reused
        // row never keeps the button from an earlier comment.
        if (comment.getIsself() == 1) {
            holder.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDeleteClick(holder, comment);
                    }
                }
            });
        } else {
            holder.getView(R.id.tv_delete).setVisibility(View.GONE);
        }


        // The long literal 1000L makes the multiplication use long arithmetic, so a time of
        // 1,700,000,000 gives 1,700,000,000,000 rather than overflowing an int.
        holder.setText(R.id.tv_name, comment.getUsername())
                .setText(R.id.tv_like_count, comment.getDiggs() + "")
                .setText(R.id.tv_time, DateUtil.getDate(comment.getTime() * 1000L));

        Drawable drawable;
        if (comment.getIsdigg() == 0) {
            drawable = mContext.getResources().getDrawable(R.drawable.zan);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.zan_nor);
        }

        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set first, at
        // half the intrinsic size; a 48x48 icon is drawn as 24x24.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
        ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);

        // Tapping the like count calls the two-argument onItemClick, which passes the holder along
        // with the comment.
        holder.getView(R.id.tv_like_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder, comment);
                }
            }
        });

    }

    /**
     * The two onItemClick overloads keep content taps and like taps apart.
     */
    public interface MyItemClickListener {
        public void onItemClick(CommentList.Comment comment);

        public void onItemClick(BaseViewHolder holder, CommentList.Comment comment);

        public void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment);
    }

}
