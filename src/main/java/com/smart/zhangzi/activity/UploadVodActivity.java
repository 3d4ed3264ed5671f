package com.smart.zhangzi.activity;

/** Posts text and one video to a circle. */
public class UploadVodActivity extends UploadImgActivity {

    @Override
    protected String mimeType() {
        return "video/*";
    }

    @Override
    protected String mediaField() {
        return "mediaurl";
    }
}
