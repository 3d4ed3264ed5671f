package com.smart.zhangzi.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.zhangzi.R;

import java.util.List;

/** The lives above the columns: picture and title. */
public class LivelistFragmentAdapter extends BaseRecyclerViewAdapter {
    private final List<LiveList.Liveinfor> list;

    public LivelistFragmentAdapter(RecyclerView view, List<LiveList.Liveinfor> list) {
        super(view);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_image_title, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        LiveList.Liveinfor data = list.get(position);
        ((TextView) holder.$(R.id.tv_title)).setText(data.getTitle());
        GlideApp.with(getContext()).load(data.getImg()).placeholder(R.mipmap.defaut640_360).into((ImageView) holder.$(R.id.iv_img));
        super.onBindViewHolder(holder, position);
    }
}
