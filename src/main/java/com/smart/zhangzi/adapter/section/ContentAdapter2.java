/*
 * Adapter for search-history strings in a RecyclerView, capped at displayCount rows. Each row has
 * a text and a delete icon, and the icon is visible only while showDelete is set. Taps on the row
 * and on the icon go to the two optional listeners along with the bound position. The setters only
 * change fields, so callers must notify the adapter for a new count or delete mode to show.
 */
package com.smart.zhangzi.adapter.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.zhangzi.R;

import java.util.List;

/**
 * 搜索历史的适配器: shows the first setDisplayCount entries; in delete mode each entry shows its
 * delete icon, and a tap on it goes to the OnItemDeleteListener.
 */
public class ContentAdapter2 extends RecyclerView.Adapter<ContentAdapter2.ViewHolder> {
    private Context context;
    private List<String> contentList;
    /**
     * Starts at 0, so no rows show until setDisplayCount is called.
     */
    private int displayCount;
    private boolean showDelete = false;
    private OnItemClickListener itemClickListener;
    private OnItemDeleteListener itemDeleteListener;

    public ContentAdapter2(Context context, List<String> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    public int getItemCount() {
        // With displayCount 5 and 8 entries, 5 rows show. With 3 entries, 3 rows show. A null list
        // shows none.
        return contentList == null ? 0 : Math.min(displayCount, contentList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvContent.setText(contentList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position passed is the one captured when this row was bound, an index
                    // into contentList.
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        // The click listener is set on the icon either way. Only its visibility keeps it out of
        // reach.
        holder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemDeleteListener != null) {
                    itemDeleteListener.onItemDelete(view, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_search_item2, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivDelete = itemView.findViewById(R.id.iv_item_delete);
        }
    }
}
