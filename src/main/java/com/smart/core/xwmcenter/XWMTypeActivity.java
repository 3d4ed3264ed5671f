/*
 * Shows one fragment picked at launch from intent extras, under a header with a back button and a
 * title. initViews reads a title, a numeric id, a fragment-type string and a banner flag from the
 * extras. It then switches on the type string to build the matching fragment and swap it into the
 * seach_fl container. The remaining base-class hooks are left empty.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.share.ShareTools;
import com.smart.zhangzi.R;

public class XWMTypeActivity extends RxBaseActivity {


    @BindView(R.id.back)
    View back;
    @BindView(com.smart.photo.R.id.title)
    TextView titleview;

    @BindView(R.id.live_share)
    ImageView live_share;


    /**
     * Shown in titleview at the end of initViews; empty when the launching intent gives no title.
     */
    private String title;
    /**
     * Passed to the id-taking fragment factories; stays 0 when the extra is absent.
     */
    private int id = 0;

    private ShareTools myshare;

    /**
     * Selects which fragment is shown; its default "" matches no case, so nothing is added.
     */
    private String type;
    /**
     * Only XWMFragment, XWMCountryFragment and XWMFragmentColNews receive this flag, as the third
     * factory argument; it defaults to 1.
     */
    private int hasbanner=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initViews(Bundle savedInstanceState) {

        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // directly. Each read names its own default, so a missing key gives "", 0, "" and 1 here.
        title = this.getIntent().getExtras().getString("send_title", "");
        id = this.getIntent().getExtras().getInt("send_int", 0);
        type = this.getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner=this.getIntent().getExtras().getInt("send_int_string", 1);

        myshare=new ShareTools(this);

        // A type string that matches no case leaves the container empty; only the title and the
        // back button are still set up below.
        switch (type) {
            case "XWMFragmnetHome": {

                XWMFragmnetHome fragment = XWMFragmnetHome.newInstance(id, false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl, fragment)
                        .commit();

                break;
            }
            case "XWMFragment": {
                XWMFragment fragment = XWMFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl, fragment)
                        .commit();

                break;
            }

            case "XWMCountryFragment": {
                XWMCountryFragment fragment = XWMCountryFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl, fragment)
                        .commit();

                break;
            }
            // Three different type strings share this branch and all end up showing
            // XWMFragmentColNews.
            case "ListvodFragment":
            case "FragmentColNews":
            case "XWMFragmentColNews": {

                XWMFragmentColNews fragment = XWMFragmentColNews.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl, fragment)
                        .commit();

                break;
            }
            // FragmentCircle gets neither the id nor the banner flag, unlike the branches above.
            case "FragmentCircle": {

                FragmentCircle fragment = new FragmentCircle();
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl, fragment)
                        .commit();

            }break;
            // The three "My" fragments take only the boolean and ignore id and hasbanner.
            case "XWMMyApplyFragment": {

                XWMMyApplyFragment fragment = XWMMyApplyFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl, fragment)
                        .commit();

                break;
            }

            case "XWMMyServiceFragment": {


                XWMMyServiceFragment fragment = XWMMyServiceFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl, fragment)
                        .commit();

                break;
            }

            case "XWMMyJoinFragment": {

                XWMMyJoinFragment fragment = XWMMyJoinFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()
                        .replace(R.id.seach_fl, fragment)
                        .commit();

                break;
            }

        }
        // Back closes the activity rather than popping a fragment, since the fragment is replaced
        // without being added to a back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleview.setText(title);

    }

}
