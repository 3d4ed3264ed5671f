/*
 * Grid adapter that shows each picture address as a full-width, 100dp-high, center-cropped
 * ImageView loaded through Glide. Views passed back for reuse are kept and only reloaded. A tap
 * hands the listener the whole address list and the tapped index.
 */
package com.smart.zhangzi.adapter.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smart.GlideApp;
import com.smart.core.tools.DisplayUtil;
import com.smart.zhangzi.R;

import java.util.List;

/** A post's pictures in a grid; a tap on one reports the list and its index. */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> urls;
    /**
     * Required, because getView calls it on every tap without checking for null.
     */
    private final MyClickListener listener;

    public interface MyClickListener {
        void onItemImgClick(List<String> iMgurls, int index);
    }

    public GridAdapter(Context context, List<String> urls, MyClickListener listener) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every view this adapter returns is an ImageView made below, so a reused convertView
        // casts safely.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // AbsListView parameters suit a list-type parent such as GridView. The width fills the
            // column and the height is 100dp.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(context, 100)));
        }
        // Loads on every call, including for reused views, so a recycled view shows the new
        // position's picture.
        GlideApp.with(context).load(urls.get(position)).placeholder(R.mipmap.defaut640_360).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemImgClick(urls, position);
            }
        });
        return view;
    }
}
