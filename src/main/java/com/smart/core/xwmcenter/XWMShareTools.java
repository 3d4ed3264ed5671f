package com.smart.core.xwmcenter;

import android.content.Context;

import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.share.ShareTools;

/** Shares an XWM item or a circle post, which link to the XWM pages. */
public class XWMShareTools extends ShareTools {
    public XWMShareTools(Context context) {
        super(context);
    }

    @Override
    public String shareLink(int id) {
        return BaseUrls.XWM_SHARE_URL + id;
    }
}
