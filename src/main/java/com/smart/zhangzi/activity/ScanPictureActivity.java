/*
 * Shows remote pictures full screen on a black background, one per page. startActivity packs the
 * address array and a start index into the intent. onCreate reads both back and builds a ViewPager
 * in code. Its adapter creates one ImageView per page on demand and loads the picture through
 * Glide with a placeholder. The pager is moved to the start index before it becomes the content
 * view.
 */
package com.smart.zhangzi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smart.GlideApp;
import com.smart.core.tools.NewsUtil;
import com.smart.zhangzi.R;
import com.smart.zhangzi.app.SmartContent;

/** The pictures one to a page, opened at the given one; a tap closes it. */
public class ScanPictureActivity extends AppCompatActivity {

    /**
     * Launches this screen through NewsUtil.start. urls becomes the page list, and index is the
     * page shown first.
     */
    public static void startActivity(Context context, String[] urls, int index) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra(SmartContent.SEND_STRINGS, urls);
        intent.putExtra(SmartContent.SEND_INT, index);
        NewsUtil.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply the SEND_STRINGS array, because getCount reads its length for
        // every page count.
        final String[] urls = getIntent().getStringArrayExtra(SmartContent.SEND_STRINGS);
        ViewPager pager = new ViewPager(this);
        // A view id lets the framework save and restore the pager's state, such as the current
        // page, across recreation.
        pager.setId(R.id.viewpager);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object for each page is the ImageView that instantiateItem returns, so
                // comparing identities matches a view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Page 2 of the array, for example, loads urls[2], scaled to fit inside the view.
                GlideApp.with(ScanPictureActivity.this).load(urls[position]).placeholder(R.mipmap.defaut640_360).fitCenter().into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page object is the view itself, so it can be removed directly from the
                // container.
                container.removeView((View) object);
            }
        });
        // If the extra is absent, the pager opens at the first picture.
        pager.setCurrentItem(getIntent().getIntExtra(SmartContent.SEND_INT, 0));
        setContentView(pager);
    }
}
