/*
 * Callback for a row's delete tap, given the view and its position.
 */
package com.smart.zhangzi.adapter.section;

import android.view.View;

public interface OnItemDeleteListener {
    void onItemDelete(View view, int position);
}
