/*
 * Fetches the version record on an IO thread and handles it on the main thread, where the dialog
 * is built. Only a status of 1 with data whose versioncode beats the installed one opens the
 * dialog; the listener hears only from the dialog buttons, so no newer version, a failed request
 * or a dialog closed otherwise calls nothing.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.VersionInfo;
import com.smart.zhangzi.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server for the newest version; when it is newer than this app, offers it in a dialog.
 * ChooseCallBack reports UPDATE when the user takes it and LATER when not.
 */
public class UpdateHelper {
    /**
     * Status values passed to ChooseCallBack.
     */
    public static final int UPDATE = 1;
    public static final int LATER = 0;
    private final Context context;
    private final ChooseListener listener;

    public interface ChooseListener {
        void ChooseCallBack(int status);
    }

    public UpdateHelper(Context context, ChooseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void checkUpdateInfo() {
        // The request carries the same apitoken, time and optional sid as the app's other
        // requests.
        RetrofitHelper.getCommonAPI().getversion(NewsUtil.requestMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionInfo>() {
                    @Override
                    public void accept(VersionInfo info) {
                        // E.g. server 12 against installed 11 opens the dialog; 11 against 11 does
                        // nothing.
                        if (info.getStatus() == 1 && info.getData() != null
                                && info.getData().getVersioncode() > MyApplication.getInstance().getVersionCode()) {
                            offer(info.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped here, so a failed check shows nothing.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private void offer(final VersionInfo.Data version) {
        // The dialog is built on the given context, so it has to be one that can show windows,
        // such as an activity.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version.getVersionname())
                .setMessage(version.getDes())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the download address with whatever app handles that URI, then
                        // reports UPDATE.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                        listener.ChooseCallBack(UPDATE);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ChooseCallBack(LATER);
                    }
                })
                .show();
    }
}
