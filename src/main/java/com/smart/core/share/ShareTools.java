/*
 * Builds one ACTION_SEND intent per share: the subject is the title, the text joins title,
 * optional description and link, and a bitmap, when given, is first stored in the media store and
 * attached by its URI. Each public method picks a target package, sometimes with an exact
 * activity, and a name for the not-installed toast.
 */
package com.smart.core.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.tools.ToastHelper;

/**
 * Hands a share to WeChat, QQ or Weibo through Android's share intent: the title, the description
 * and the link as text, and the picture when there is one.
 */
public class ShareTools {
    protected Context context;

    public ShareTools(Context context) {
        this.context = context;
    }

    /** The page that a share of item id links to. */
    public String shareLink(int id) {
        // The id is appended to the share base address as decimal text.
        return BaseUrls.CMS_SHARE_URL + id;
    }

    public void Share_weixinfriend(String title, String url, String img, String des, Bitmap bmp, int id) {
        share("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信", title, url, des, bmp);
    }

    public void Share_weixin(String title, String url, String img, String des, Bitmap bmp, int id) {
        share("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信", title, url, des, bmp);
    }

    public void Share_qq(String title, String url, String img, String des, Bitmap bmp, int id) {
        share("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", title, url, des, bmp);
    }

    public void Share_qqzone(String title, String url, String img, String des, Bitmap bmp, int id) {
        share("com.qzone", null, "QQ空间", title, url, des, bmp);
    }

    public void Share_sina(String title, String url, String img, String des, Bitmap bmp, int id) {
        share("com.sina.weibo", null, "微博", title, url, des, bmp);
    }

    private void share(String pkg, String cls, String app, String title, String url, String des, Bitmap bmp) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Title "A", description null and link "u" give "A", a line break, "u"; with description
        // "B", "B" and a line break come before "u".
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + (des == null ? "" : des + "\n") + url);
        // insertImage returns null when storing fails, and the share then falls back to plain
        // text.
        String picture = bmp == null ? null : MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, title, des);
        if (picture != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(picture));
        } else {
            intent.setType("text/plain");
        }
        // A class pins one activity; without one only the package is fixed and the system picks
        // among its activities.
        if (cls != null) {
            intent.setComponent(new ComponentName(pkg, cls));
        } else {
            intent.setPackage(pkg);
        }
        // Needed because the context may be no activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastShort("未安装" + app);
        }
    }
}
