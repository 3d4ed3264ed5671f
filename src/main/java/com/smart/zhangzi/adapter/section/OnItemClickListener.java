/*
 * Callback for a row tap, given the view and its position.
 */
package com.smart.zhangzi.adapter.section;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
