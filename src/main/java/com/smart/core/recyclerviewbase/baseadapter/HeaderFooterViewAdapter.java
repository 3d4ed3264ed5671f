/*
 * Wraps a BaseRecyclerViewAdapter and puts header views before its rows: positions below the
 * header count are headers, and the rest are shifted down by that count and handed to the wrapped
 * adapter for type, creation and binding. Each header gets its own negative view type, from which
 * onCreateViewHolder recovers its index.
 */
package com.smart.core.recyclerviewbase.baseadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Shows header views above another adapter's rows; in a grid each header takes a whole row. */
public class HeaderFooterViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {
    private static final int TYPE_HEADER = -1000;
    private final BaseRecyclerViewAdapter adapter;
    private final List<View> headers = new ArrayList<>();

    public HeaderFooterViewAdapter(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // The whole list is refreshed, since every inner row's position moves by one.
        notifyDataSetChanged();
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Header 0 gets -1000 and header 2 gets -1002, so no two headers share a type and one
        // header's holder is never reused for another.
        return isHeader(position) ? TYPE_HEADER - position : adapter.getItemViewType(position - headers.size());
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inverts the header type: -1002 gives index 2; any other type goes to the wrapped
        // adapter.
        if (viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headers.size()) {
            return new BaseRecyclerViewAdapter.BaseViewHolder(headers.get(TYPE_HEADER - viewType));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if (!isHeader(position)) {
            // With two headers, position 5 binds inner row 3, so the inner click listener reports
            // 3 too. Header views come ready-made and need no binding.
            adapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is set only here, so the layout manager must be in place before this adapter
        // is attached.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeader(position) ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
