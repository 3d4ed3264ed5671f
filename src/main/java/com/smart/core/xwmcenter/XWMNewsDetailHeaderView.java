/*
 * Shows the header of a news article: title, source, hit count and date in text views, the article
 * body as HTML in a WebView, and five share icons. setDetail drives everything: it stores the
 * article and load listener, starts fetching the cover image into a bitmap task, fills the text
 * views, wraps the body in a styled HTML page and loads it. When the page finishes, injected
 * scripts route image clicks through JSInterface to showImage and report the body height to
 * resize, and then the listener is told. onViewClicked reads the stored article and bitmap task,
 * so a share click does nothing until setDetail has stored an article.
 */
package com.smart.core.xwmcenter;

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
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.zhangzi.R;
import com.smart.zhangzi.activity.ScanPictureActivity;

public class XWMNewsDetailHeaderView extends FrameLayout {
    private static final String NICK = "demo_user";
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_hits)
    TextView mhits;
    @BindView(R.id.wv_content)
    WebView mWvContent;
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
    @BindView(R.id.ll_info)
    public LinearLayout mLlInfo;

    /**
     * Holds the cover bitmap used for sharing. It is replaced on each setDetail call and is
     * non-null from then on, which onViewClicked relies on when it calls getBmp.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    /**
     * Created once in initView and shared by all five share icon clicks.
     */
    public XWMShareTools myshare;
    /**
     * Built on the thread that constructs this view, so runnables posted by openImage run on that
     * thread's Looper rather than on the WebView's JavaScript thread.
     */
    private Handler localHandler = new Handler();

    private Context mContext;
    private NewsDetailHeaderView.LoadWebListener mWebListener;
    public  NewsDetailInfo.DetailInfo mdetail;



    public XWMNewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XWMNewsDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Runs a script in the loaded page that collects every img src into one array and stores each
     * image's index in its title attribute. A click then calls openImage on the object registered
     * as imagelistner, passing the whole array and that index parsed back from the title. It must
     * run after the page has finished loading, or the images do not exist yet.
     */
    private void addImageClickListner() {
        // 给网页中的图片添加点击事件，点击时回调 imagelistner.openImage
        mWvContent.loadUrl("javascript:(function(){"+
                "var objs = document.getElementsByTagName(\"img\"); "+
                "var imgUrls = new Array(objs.length);" +
                "for(var i=0;i<objs.length;i++) "+" {"+
                "imgUrls[i]=objs[i].src;" +
                "objs[i].title=i; " +
                "   objs[i].onclick=function(position)      {" +
                "          window.imagelistner.openImage(imgUrls, parseInt(this.title));" +
                "      } "+
                " }"+
                "})()");
    }

    /**
     * Inflates the header layout into this FrameLayout and binds the annotated fields, which must
     * happen before any field such as mWvContent is touched.
     */
    private void initView() {
        inflate(getContext(), R.layout.header_news_detail, this);
        ButterKnife.bind(this, this);
        myshare=new XWMShareTools(mContext);
    }

    /**
     * One handler serves all five share icons. Each branch sends the same title, article link
     * built from the id, description and id, and differs only in the share method it calls.
     */
    @OnClick({R.id.share_icon1,R.id.share_icon2, R.id.share_icon3, R.id.share_icon4,R.id.share_icon5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_icon1:
              if(mdetail!=null)
              {
                  // The cover image is passed only when the article has a non-empty image URL and
                  // the bitmap task already holds a bitmap. If the download is still running, or
                  // getBmp is otherwise null, the else branch shares with an empty image URL and a
                  // null bitmap.
                  if(mdetail.getImg()!=null&& mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null)
                  {
                      myshare.Share_weixinfriend(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());

                  }
                  else
                      myshare.Share_weixinfriend(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());


              }

                break;
            case R.id.share_icon2:
                if(mdetail!=null)
                {
                    if(mdetail.getImg()!=null&& mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null)
                    {
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());

                    }
                    else
                        myshare.Share_weixin(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());


                }

                break;
            case R.id.share_icon3:
                if(mdetail!=null)
                {
                    if(mdetail.getImg()!=null&& mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null)
                    {
                        myshare.Share_qq(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());

                    }
                    else
                        myshare.Share_qq(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());


                }
                break;
            case R.id.share_icon4:
                if(mdetail!=null)
                {
                    if(mdetail.getImg()!=null&& mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null)
                    {
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());

                    }
                    else
                        myshare.Share_qqzone(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());


                }
                break;
            case R.id.share_icon5:
                if(mdetail!=null)
                {
                    if(mdetail.getImg()!=null&& mdetail.getImg().length()>0&&ImageCacheAsyncTask.getBmp()!=null)
                    {
                        myshare.Share_sina(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), mdetail.getImg(), mdetail.getDes(), ImageCacheAsyncTask.getBmp(),mdetail.getId());

                    }
                    else
                        myshare.Share_sina(mdetail.getTitle(), "http://www.newsportal.example/share/news?infoid="+mdetail.getId(), "", mdetail.getDes(), null,mdetail.getId());


                }
                break;

        }
    }



    // 由页面 JS 回调，内容高度较小时调整 WebView 的高度
    @JavascriptInterface
    public void resize(final float height) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a body shorter than 50 CSS pixels is resized, and taller content keeps the
                // layout's height. This is called from the page script on a WebView thread, hence
                // the hop to the UI thread above, which requires mContext to be an Activity.
                if(height < 50) {
                    // The cast requires the WebView's parent in the header layout to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWvContent.getLayoutParams();
                    // Adds 50 to the reported height and converts the sum to device pixels. For
                    // example, a 30 px body on a density-3 screen gives (50 + 30) * 3 = 240 px.
                    params.height = (int) ((50 +  height) * (getResources().getDisplayMetrics().density));
                    mWvContent.setLayoutParams(params);
                }

            }
        });
    }


    /**
     * Registered under the name imagelistner, so page scripts reach openImage as
     * window.imagelistner.openImage.
     */
    public class JSInterface
    {
        @JavascriptInterface
        public void openImage(final String[] urls,final int position)
        {
            // openImage is invoked on a WebView background thread, and posting to localHandler
            // moves the activity launch in showImage onto the view's own thread.
            localHandler.post(new Runnable() {
                @Override
                public void run() {
                    showImage(urls,position);
                }
            });
        }
    }




    /**
     * Call this after construction. Calling it again replaces the article, listener and bitmap
     * task and reloads the WebView.
     */
    public void setDetail(NewsDetailInfo.DetailInfo mdetail,NewsDetailHeaderView.LoadWebListener listener) {
        mWebListener = listener;
        this.mdetail=mdetail;

        // With an image URL, a new task downloads it asynchronously, so its bitmap is not
        // available until that finishes. Without one, a task is still created with a null bitmap
        // so that getBmp in onViewClicked can be called.
        if(this.mdetail!=null&&this.mdetail.getImg()!=null&&this.mdetail.getImg().length()>0)
        {
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.execute(this.mdetail.getImg());

        }
        else
        {
            ImageCacheAsyncTask=new getImageCacheAsyncTask(mContext);
            ImageCacheAsyncTask.setBmp(null);
        }


        mTvTitle.setText(mdetail.getTitle());
        mTvAuthor.setText(mdetail.getCopyfrom());
         mhits.setText("阅"+mdetail.getHits());
        // The article time is treated as seconds and multiplied by 1000L to get milliseconds in
        // long arithmetic. For example, 1,500,000,000 s becomes 1,500,000,000,000 ms, which is far
        // beyond the int range.
        mTvTime.setText(DateUtil.getDate(mdetail.getTime() * 1000L));

        WebSettings settings = mWvContent.getSettings();
        settings.setJavaScriptEnabled(true);


        // The body HTML is inserted as is into a div whose styles cap every child at the screen
        // width and keep images proportional. The trailing script then strips the inline style
        // attribute from every image.
        String result="<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <title>长子</title>\n" +
                "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">\n" +
                "    <meta content=\"telephone=no\" name=\"format-detection\">\n" +
                "    <meta content=\"email=no\" name=\"format-detection\" />\n" +
                "    <meta name=\"referrer\" content=\"never\">\n"+
                "    <style>\n" +
                "        .akr{font-size:14px;line-height:1.5;color:#666}\n" +
                "        .akr *{max-width:100%!important;box-sizing:border-box!important;-webkit-box-sizing:border-box!important;word-wrap:break-word!important}\n" +
                "        .akr img{max-width:100%!important;height:auto!important}\n" +
                "        .akr p{margin:0}\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"akr\">"+
                mdetail.getContent() +
                "</div>\n" +
                "\n" +
                "<script>\n" +
                "    var x = document.getElementsByTagName(\"img\");\n" +
                "    var i;\n" +
                "    for (i = 0; i < x.length; i++) {x[i].removeAttribute(\"style\");}\n" +
                "</script>\n" +
                "</body>\n" +
                "</html>";

        // Both objects are registered before the page is loaded, so the scripts run in
        // onPageFinished can find imagelistner and App.
        mWvContent.addJavascriptInterface(new JSInterface(), "imagelistner");
        mWvContent.addJavascriptInterface(this, "App");
        mWvContent.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);

        mWvContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // html加载完成之后，添加监听图片的点击js函数
                addImageClickListner();
                // 处理在webview中不会启动本地浏览器打开的标签
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = link.href;link.setAttribute('target','_self');}}}");

                // Asks the page for its body height and passes it to resize through the App object
                // registered above.
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");

                // The listener is notified last, after the three scripts have been queued, and
                // only if setDetail received a non-null one.
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }
        });
    }


    /**
     * Opens the picture viewer with every image URL from the page and the index of the tapped one.
     */
    public void showImage(String[] urls, int position) {
        ScanPictureActivity.startActivity(mContext,urls,position);

    }

    public interface LoadWebListener {
        void onLoadFinished();
    }
}
