package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/** Loads a picture as a Bitmap in the background, for the share; getBmp is null until it is in. */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {
    private final Context context;
    private Bitmap bmp;

    public getImageCacheAsyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            return Glide.with(context).asBitmap().load(params[0]).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        bmp = bitmap;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }
}
