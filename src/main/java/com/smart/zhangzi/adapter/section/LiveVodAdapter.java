/*
 * RecyclerView adapter that binds each item to a title and a Glide-loaded picture in
 * item_image_title. The list is untyped. title() and img() cast items to LmData, and subclasses
 * override both to read other item types into the same layout.
 */
package com.smart.zhangzi.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.zhangzi.R;

import java.util.List;

/** The audio-visual tab's columns: picture and name. Subclasses show other items the same way. */
public class LiveVodAdapter extends BaseRecyclerViewAdapter {
    private final List<?> list;

    public LiveVodAdapter(RecyclerView view, List<?> list) {
        super(view);
        this.list = list;
    }

    /**
     * Items must be LmInforList.LmData unless a subclass overrides this, or the cast throws.
     */
    protected String title(Object item) {
        return ((LmInforList.LmData) item).getName();
    }

    protected String img(Object item) {
        return ((LmInforList.LmData) item).getImg();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context. getContext() then supplies it for inflation here and for
        // Glide when binding.
        bindContext(parent.getContext());
        return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_image_title, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Object item = list.get(position);
        ((TextView) holder.$(R.id.tv_title)).setText(title(item));
        // An item with no picture address keeps showing the placeholder.
        GlideApp.with(getContext()).load(img(item)).placeholder(R.mipmap.defaut640_360).into((ImageView) holder.$(R.id.iv_img));
        super.onBindViewHolder(holder, position);
    }
}
