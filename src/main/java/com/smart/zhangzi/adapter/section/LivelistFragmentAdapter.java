/*
 * Reuses LiveVodAdapter's layout and binding for live entries, reading the title and picture from
 * LiveList.Liveinfor.
 */
package com.smart.zhangzi.adapter.section;

import android.support.v7.widget.RecyclerView;

import com.smart.core.cmsdata.model.v1_1.LiveList;

import java.util.List;

/** The lives above the columns: picture and title. */
public class LivelistFragmentAdapter extends LiveVodAdapter {

    /**
     * The typed parameter keeps the casts in title and img valid.
     */
    public LivelistFragmentAdapter(RecyclerView view, List<LiveList.Liveinfor> list) {
        super(view, list);
    }

    @Override
    protected String title(Object item) {
        return ((LiveList.Liveinfor) item).getTitle();
    }

    @Override
    protected String img(Object item) {
        return ((LiveList.Liveinfor) item).getImg();
    }
}
