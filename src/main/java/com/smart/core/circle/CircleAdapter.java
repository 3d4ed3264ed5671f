/*
 * Feeds a RecyclerView of circle posts from a caller-supplied list, choosing between two row
 * layouts. getItemViewType sends posts with a non-empty media URL to CircleVodViewHolder, which
 * shows a 16:9 cover image, and all others to CircleItemViewHolder, which shows an image grid
 * through GridAdapter. onBindViewHolder fills avatar, name, time, text, counters, pin marker and
 * like icon for either holder, and forwards taps on the text, like button, grid images or video
 * cover to the optional MyZanClickListener. onCreateViewHolder binds the parent's context before
 * inflating, and the holders and binding code then read it through getContext.
 */
package com.smart.core.circle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.CircleItem.Circle;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.zhangzi.R;
import com.smart.zhangzi.adapter.section.GridAdapter;

import java.util.List;

public class CircleAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference, not copied, so each call reads whatever the caller's list holds at that
     * moment; a null list gives zero rows.
     */
    private List<Circle> _list = null;

    /**
     * Null when built with the two-argument constructor; every click handler checks it, so taps
     * then do nothing.
     */
    private MyZanClickListener mListener;

    /**
     * Replaced on each image-row bind, so it only refers to the grid adapter created most
     * recently.
     */
    private GridAdapter adapter;
    public CircleAdapter(RecyclerView view, List<Circle> list) {

        super(view);

        _list = list;
    }

    public CircleAdapter(RecyclerView view, List<Circle> list, MyZanClickListener listener) {

        super(view);

        _list = list;

        this.mListener = listener;
    }

    private static final int ITEM_TYPE_ZERO = 0;

    private static final int ITEM_TYPE_ONE = 1;

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 when the media URL is non-null and non-empty, otherwise type 1;
        // onCreateViewHolder maps these numbers to holder classes, so the two methods must agree.
        // The element at position is dereferenced directly, so it must be non-null here.
        return _list.get(position).getMediaurl() != null && _list.get(position).getMediaurl().length() > 0 ? ITEM_TYPE_ZERO : ITEM_TYPE_ONE;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // getItemViewType 返回的 type 决定 onCreateViewHolder 创建哪种 holder
        if (holder instanceof CircleItemViewHolder) {
            
            CircleItemViewHolder item = (CircleItemViewHolder) holder;

            final Circle circle = _list.get(position);

            if (circle != null) {

                // The grid shows only when the image list has at least one entry and its first
                // string is non-empty; a list whose first entry is empty hides the grid even if
                // later entries are set.
                if (circle.getImgs() != null && circle.getImgs().size() > 0 && !StringUtil.isEmpty(circle.getImgs().get(0))) {

                    // A new GridAdapter is built on every bind; its image-tap callback passes the
                    // grid index on to the listener together with this holder and post.
                    adapter = new GridAdapter(getContext(), circle.getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> iMgurls, int index) {
                            if (mListener != null) {
                                mListener.onItemImgClick(holder, circle, index);
                            }
                        }
                    });

                    item.gvImages.setAdapter(adapter);

                    item.gvImages.setVisibility(View.VISIBLE);
            } else {
                item.gvImages.setVisibility(View.GONE);
            }

            // The avatar falls back to the default icon when the URL is null or empty; while
            // loading, Glide shows the same icon as placeholder and applies GlideRoundTransform.
            if (circle.getUserface() != null && circle.getUserface().length() > 0) {

                GlideApp.with(getContext())
                        .load(circle.getUserface())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .dontAnimate()
                        .transform(new GlideRoundTransform(getContext(), 3))
                        .into(item.ivHead);

            } else {

                item.ivHead.setImageResource(R.mipmap.default_myicon);
            }

            item.tvNickname.setText(circle.getUsername());
            // The long cast happens before the multiplication by 1000, so a stored value of
            // 1,500,000,000 becomes 1,500,000,000,000 instead of overflowing int arithmetic.
            item.tvPostTime.setText(DateUtil.getDateThree1((long) circle.getTime() * 1000));
            item.tvContent.setFullString(circle.getContent());
            // Listeners are set again on every bind, so a recycled row reports the post it shows
            // now rather than the one it showed before.
            item.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(circle);
                    }
                }
            });
            // Concatenating with an empty string turns each counter into text whatever its numeric
            // type, so setText shows the number itself.
            item.tvHits.setText("" + circle.getHits());
            item.digg.setText("" + circle.getDiggs());
            item.tvComments.setText("" + circle.getReplys());
            // Only the value 1 shows the pin marker; any other value hides it.
            if (circle.getIstop() == 1) {
                item.tvTop.setVisibility(View.VISIBLE);
            } else {
                item.tvTop.setVisibility(View.GONE);
            }

            if (circle.getContent() != null && circle.getContent().length() > 0) {
                item.tvContent.setVisibility(View.VISIBLE);
            } else {
                item.tvContent.setVisibility(View.GONE);
            }
            // An isdigg of 1 selects bottom_good_image_nor; any other value selects
            // bottom_good_image.
            if (circle.getIsdigg() == 1) {
                item.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
            } else {
                item.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
            }

            item.dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemZanClick(holder, circle);
                    }
                }
            });
            }
        } else if (holder instanceof CircleVodViewHolder) {
            
            CircleVodViewHolder item = (CircleVodViewHolder) holder;

            final Circle circle = _list.get(position);

            if ( circle != null ) {

                    // Avatar, name, time, text, counters, like state and pin marker are bound the
                    // same way as in the image row.
                    if (circle.getUserface() != null && circle.getUserface().length() > 0) {

                        GlideApp.with(getContext())
                                .load(circle.getUserface())
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.default_myicon)
                                .dontAnimate()
                                .transform(new GlideRoundTransform(getContext(), 3))
                                .into(item.ivHead);

                    } else {

                        item.ivHead.setImageResource(R.mipmap.default_myicon);
                    }

                    item.tvNickname.setText(circle.getUsername());
                    item.tvPostTime.setText(DateUtil.getDateThree1((long) circle.getTime() * 1000));
                    item.tvContent.setFullString(circle.getContent());
                    item.tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onItemClick(circle);
                            }
                        }
                    });

                    item.tvHits.setText("" + circle.getHits());
                    item.tvComments.setText("" + circle.getReplys());
                    item.digg.setText("" + circle.getDiggs());
                    if (circle.getIsdigg() == 1) {
                        item.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                    } else {
                        item.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                    }

                    if (circle.getIstop() == 1) {
                        item.tvTop.setVisibility(View.VISIBLE);
                    } else {
                        item.tvTop.setVisibility(View.GONE);
                    }

                    if (circle.getContent() != null && circle.getContent().length() > 0) {
                        item.tvContent.setVisibility(View.VISIBLE);
                    } else {
                        item.tvContent.setVisibility(View.GONE);
                    }

                    item.dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onItemZanClick(holder, circle);
                            }
                        }
                    });

                // The media URL is loaded as a centre-cropped cover with defaut640_360 as
                // placeholder, and a tap anywhere on rlVideo reports index -1 to onItemImgClick
                // instead of a grid position.
                if (circle.getMediaurl() != null && circle.getMediaurl().length() > 0) {

                    GlideApp.with(getContext())
                            .load(circle.getMediaurl())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut640_360)
                            .dontAnimate()
                            .into(item.ivCover);

                    item.rlVideo.setOnClickListener(new View.OnClickListener() {
                        @Override

                        public void onClick(View v) {

                            if (mListener != null) {

                                mListener.onItemImgClick(holder, circle, -1);
                            }
                        }
                    });

                    } else {

                        item.ivCover.setImageResource(R.mipmap.defaut640_360);

                    }
            }
        }

        // Runs after the type-specific binding, handing the holder on to the base adapter's own
        // binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Must come before inflating, since LayoutInflater.from(getContext()) below and the video
        // holder's constructor both read the bound context.
        bindContext(parent.getContext());

        // Type 0 inflates circle_voditem_layout into a video holder; any other type inflates
        // circle_item_layout into an image holder.
        return viewType == ITEM_TYPE_ZERO ? new CircleVodViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.circle_voditem_layout, parent, false)) : new CircleItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.circle_item_layout, parent, false));
    }

    /**
     * Tap callbacks for rows: onItemImgClick gets the grid index for image rows and -1 for the
     * video cover, and onItemZanClick also receives the holder of the tapped row.
     */
    public interface MyZanClickListener {

        void onItemZanClick(BaseViewHolder holder, Circle item);

        void onItemImgClick(BaseViewHolder holder, Circle item,int index);

        void onItemClick(Circle item);
    }

    public class CircleItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        /**
         * Field initializers run after super(itemView) returns, so each $ lookup happens once the
         * row view has been handed to the base holder.
         */
        TextView tvNickname = $(R.id.circle_nickname);

        TextView tvPostTime = $(R.id.circle_posttime);

        CollapsibleTextView tvContent = $(R.id.circle_text_content);

        TextView tvHits = $(R.id.bottom_hits);

        ImageView ivHead = $(R.id.circle_headimage);

        SmartGridView gvImages = $(R.id.circle_gridviwe);

        TextView tvComments = $(R.id.bottom_comments);

        public
        ImageView dianzan = $(R.id.bottom_good_image);

        public TextView digg = $(R.id.bottom_good_count);

        TextView tvTop = $(R.id.item_zd);

        public
        CircleItemViewHolder(View itemView) {

            super(itemView);
        }
    }


    public class CircleVodViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView ivCover;

        TextView tvNickname = $(R.id.circle_nickname);

        TextView tvPostTime = $(R.id.circle_posttime);

        TextView tvHits = $(R.id.bottom_hits);

        TextView tvComments = $(R.id.bottom_comments);

        ImageView ivHead = $(R.id.circle_headimage);

        public
        ImageView dianzan = $(R.id.bottom_good_image);

        public TextView digg = $(R.id.bottom_good_count);

        TextView tvTop = $(R.id.item_zd);

        CollapsibleTextView tvContent = $(R.id.circle_text_content);

        View rlVideo = $(R.id.rl_video);

        public
        CircleVodViewHolder(View itemView) {

            super(itemView);
            ivCover = $(R.id.homepage_sub_item_img);

            // Cover height is (screen width minus 50dp) × 9 / 16 in integer pixels: on a
            // 1080-pixel-wide screen where dp2px returns 150 for 50dp, (1080 − 150) × 9 / 16 = 523
            // pixels, the fraction being dropped.
            int padding = DisplayUtil.dp2px(CircleAdapter.this.getContext(), 50);

            // 视频封面按 16:9 显示
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(CircleAdapter.this.getContext()) - padding) * 9 / 16);

            // setMargins takes raw pixels, so these values of 15 are not scaled by screen density.
            layoutParams.setMargins(0, 15, 15, 15);

            ivCover.setLayoutParams(layoutParams);

        }
    }


}
