/*
 * Shows the header of a news article: title, source, hit count and date in text views, the HTML
 * body in an embedded WebView, and five share icons. A caller hands the article and a listener to
 * setDetail, which starts loading the article image into a bitmap, fills the text views, wraps the
 * body in an HTML page and loads it. When the page finishes, injected scripts make images open the
 * picture viewer through the JSInterface bridge, retarget new-window links, and report the body
 * height back to resize. Share clicks read the article stored by setDetail and the bitmap held by
 * the task it created.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.zhangzi.R;
import com.smart.zhangzi.activity.ScanPictureActivity;

/**
 * Inflates and binds its own layout during construction, so the bound views exist as soon as any
 * constructor returns.
 */
public class NewsDetailHeaderView extends FrameLayout {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;

    @BindView(R.id.tv_author)
    TextView mTvAuthor;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_hits)
    TextView mhits;

    @BindView(R.id.wv_content)
    WebView mWvContent;

    private Context mContext;
    private LoadWebListener mWebListener;

    /**
     * Article last passed to setDetail; it is null until then, and every share branch checks it
     * before use.
     */
    public NewsDetailInfo.DetailInfo mdetail;
    private static final String NICK = "newsreader";
    /**
     * A no-argument Handler posts to the looper of the thread that builds this view, which lets
     * openImage leave the JavaScript bridge thread.
     */
    private Handler localHandler = new Handler();

    /**
     * Called once per page load, after the post-load scripts have been queued, so the caller can
     * act on a loaded body.
     */
    public interface LoadWebListener {
        void onLoadFinished();
    }

    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. mContext is kept for the share tool, the image task, the viewer
     * launch and the Activity cast in resize, so for resize to work it must be an Activity.
     */
    public NewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Replaced on each setDetail call; for an article without an image its bitmap is set to null,
     * which sends share clicks down the branch with an empty image URL and no bitmap.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;

    @BindView(R.id.share_icon1)
    ImageView share_icon1;

    @BindView(R.id.share_icon2)
    ImageView share_icon2;

    @BindView(R.id.share_icon3)
    ImageView share_icon3;

    @BindView(R.id.share_icon4)
    ImageView share_icon4;

    @BindView(R.id.share_icon5)
    ImageView share_icon5;

    @OnClick({R.id.share_icon1, R.id.share_icon2, R.id.share_icon3, R.id.share_icon4, R.id.share_icon5})
    public void onViewClicked(View view) {
        // Each icon sends the same fields (title, a link built from the article id, description
        // and id) to a different ShareTools method. The image URL and bitmap go along only when
        // the URL is non-empty and the task holds a bitmap; otherwise "" and null are sent.
        switch (view.getId()) {
            case R.id.share_icon1:
                if(mdetail != null) {
                    // Example: an img of "a.jpg" with no bitmap yet fails the third test and takes
                    // the else call, so the share carries "" and null.
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        // The link is a fixed page address with the id appended after infoid=, so
                        // id 42 ends the link in infoid=42.
                        myshare.Share_weixinfriend(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    } else {
                        myshare.Share_weixinfriend(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());
                    }
                }
                break;

            // Same fields and fallback as the first icon, sent through Share_weixin.
            case R.id.share_icon2:
                if(mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    } else {
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());
                    }
                }
                break;

            // Same fields and fallback, sent through Share_qq.
            case R.id.share_icon3:
                if(mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qq(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    } else {
                        myshare.Share_qq(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());
                    }
                }
                break;

            // Same fields and fallback, sent through Share_qqzone.
            case R.id.share_icon4:
                if(mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    } else {
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());
                    }
                }
                break;

            // Same fields and fallback, sent through Share_sina.
            case R.id.share_icon5:
                if(mdetail != null) {
                    if (mdetail.getImg() != null && mdetail.getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.Share_sina(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), mdetail.getImg(), mdetail.getDes(),ImageCacheAsyncTask.getBmp(),mdetail.getId());
                    } else {
                        myshare.Share_sina(mdetail.getTitle(), "http://www.portal.example/Show/news?infoid=" + mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());
                    }
                }
                break;
        }
        }

    /**
     * Built in initView from mContext and used only by the share clicks.
     */
    public ShareTools myshare;
    /**
     * Called once from the constructor. Inflating must come before binding, because binding looks
     * the views up in the inflated layout and fails on any missing id.
     */
    private void initView() {
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this, this);
        myshare= new ShareTools(mContext);
    }

    public void setDetail(NewsDetailInfo.DetailInfo detailInfo, LoadWebListener listener) {
        mWebListener = listener;
        this.mdetail = detailInfo;

        // A non-empty image URL starts a background load of that image. Otherwise a fresh task
        // with a null bitmap is kept, so after this call the share branches always have a task to
        // query.
        if(mdetail != null && mdetail.getImg() != null && mdetail.getImg().length() > 0){
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(mdetail.getImg());
        }else{
            ImageCacheAsyncTask = new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }

        mTvTitle.setText(detailInfo.getTitle());
        mTvAuthor.setText(detailInfo.getCopyfrom());
        // The hit count is shown after a fixed one-character label.
        mhits.setText("阅"+ detailInfo.getHits());
        // getTime is treated as seconds and converted to milliseconds: 1500000000 becomes
        // 1500000000000 before formatting. The 1000L keeps the multiplication in long so it cannot
        // overflow int.
        mTvTime.setText(DateUtil.getDate(detailInfo.getTime() * 1000L));


        WebSettings webSettings = mWvContent.getSettings();
        // JavaScript is needed both for the template's own script and for the scripts run after
        // the page loads.
        webSettings.setJavaScriptEnabled(true);

        // The article HTML goes inside a div whose styles cap every element at the page width and
        // scale images to fit. The trailing script strips inline style attributes from every img.
        String template = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>长子</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n" +
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">" + detailInfo.getContent() + "</div>\n" +
                "\n" +
                "<script>\n" +
                "    var x = document.getElementsByTagName(\"img\");\n" +
                "    var i;\n" +
                "    for (i = 0; i < x.length; i++) {x[i].removeAttribute(\"style\");}\n" +
                "</script>\n" +
                "</body>\n" +
                "</html>";
        // Two bridges: imagelistner carries image taps to JSInterface.openImage, and App exposes
        // this view's resize to page scripts.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        // A null base URL loads the string as a standalone page; the viewport meta fixes the scale
        // to the device width.
        mWvContent.loadDataWithBaseURL(null, template, "text/html", "UTF-8", null);
        // onPageFinished runs the scripts that need the finished DOM in a fixed order (image tap
        // hooks, link retargeting, then the height report) and only then notifies the listener.
        mWvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                addImageClickListner();

                // Links marked target=_blank are switched to _self, so they open in this WebView
                // rather than asking for a new window.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");
                // Sends the rendered body height, in CSS pixels, to resize through the App bridge.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }

        });

    }

    /**
     * Each img stores its own index in its title and gets a handler that passes the full URL list
     * plus that index, so the viewer opens at the tapped picture; a tap on the third image sends
     * index 2.
     */
    private void addImageClickListner() {
        // 遍历所有的图片标签，并添加onClick函数实现对其监听
        mWvContent.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "var imgUrls = new Array(objs.length);"
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "imgUrls[i]=objs[i].src;"
                + "objs[i].title=i;    "
                + "objs[i].onclick=function(position) "
                + "     { "
                + "         window.imagelistner.openImage(imgUrls, parseInt(this.title));"
                + "     }  "
                + "}"
                + "})()");
    }

    /**
     * Called from JavaScript on a bridge thread, so the layout change is posted to the UI thread.
     * Only heights under 50 change the layout: the height plus 50 is scaled to device pixels, so
     * 30 at density 2 gives (30+50)*2 = 160 px. Taller bodies keep the layout's own height, and
     * the cast needs the WebView to sit in a LinearLayout.
     */
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(height<50f) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    params.height = (int) ((height + 50) * getResources().getDisplayMetrics().density);
                    mWvContent.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Exposed to the page as imagelistner. openImage is called on a JavaScript bridge thread and
     * reposts to localHandler before starting the viewer.
     */
    public class JSInterface {
        @JavascriptInterface
        public void openImage(final String[] imgUrls, final int i) {
            localHandler.post(new Runnable() {
                @Override
                public void run() {
                    showImage(imgUrls, i);
                }
            });
        }
    }

    /**
     * Starts the picture viewer with every image URL from the page and the index to show first.
     */
    public void showImage(String[] imgUrls, int i) {
//跳转界面，图片查看等
        ScanPictureActivity.startActivity(mContext, imgUrls, i);
    }




}
