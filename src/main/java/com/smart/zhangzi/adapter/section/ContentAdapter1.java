/*
 * Shows a list of strings in a RecyclerView, one per row, and reports each row tap with its view
 * and position. The click listener can be set at any time, because it is read when a tap happens,
 * not when rows are bound.
 */
package com.smart.zhangzi.adapter.section;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.zhangzi.R;

import java.util.List;

/**
 * 搜索条目文字列表的适配器
 */
public class ContentAdapter1 extends RecyclerView.Adapter<ContentAdapter1.ViewHolder> {
    private Context context;
    private List<String> contentList;

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ContentAdapter1(Context context, List<String> contentList) {
        this.context =context;
        this.contentList = contentList;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return contentList ==null?0: contentList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new listener is attached on every bind, so the reported position belongs to the item
        // this reused row is showing now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(view,position);
                }
            }
        });
        holder.tvContent.setText(contentList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View v= LayoutInflater.from(context).inflate(R.layout.layout_search_item1,viewGroup,false);
        return new ViewHolder(v);

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvContent;
        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every later bind.
            tvContent=itemView.findViewById(R.id.tv_content);

        }
    }
}
