/*
 * Shows a list dialog of upload choices and reports the pick as a type: 1 for pictures, 2 for
 * video. With pictures offered, the item index maps to index plus one; otherwise the single item
 * reports 2.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/** Asks what to post: ClickType 1 for pictures, 2 for a video; without pictures only the video. */
public class UploadTypeDialog extends DialogFragment {
    private ClickListener listener;
    private boolean withImage;

    public interface ClickListener {
        void ClickType(int type);
    }

    /**
     * The no-argument constructor lets the system re-create the fragment.
     */
    public UploadTypeDialog() {
    }

    public UploadTypeDialog(ClickListener listener, boolean withImage) {
        this.listener = listener;
        this.withImage = withImage;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = withImage ? new String[]{"发图片", "发视频"} : new String[]{"发视频"};
        return new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A dialog made without a listener just closes on a pick.
                if (listener != null) {
                    listener.ClickType(withImage ? which + 1 : 2);
                }
            }
        }).create();
    }
}
