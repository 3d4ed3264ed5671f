/*
 * Base for the app's list adapters: it keeps the RecyclerView it serves, an optional Context and
 * an optional row-tap listener. Its onBindViewHolder gives each bound row a click listener that
 * forwards the bound position and holder, so subclasses calling super get tap handling.
 * BaseViewHolder adds a typed view lookup.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The app's list adapter base: a tap on a row goes to the OnItemClickListener with the row's
 * position, set up in onBindViewHolder, so subclasses that override it call super.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {
    protected RecyclerView mRecyclerView;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);
    }

    public BaseRecyclerViewAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        // Null until bindContext is called.
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The position is captured when the row is bound, so the listener gets the index used at
        // that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnItemClickListener are ignored.
                if (listener != null) {
                    listener.onItemClick(position, holder);
                }
            }
        });
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T $(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
