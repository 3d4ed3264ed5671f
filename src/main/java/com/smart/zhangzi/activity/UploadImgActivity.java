package com.smart.zhangzi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadInfo;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.photo.boxing.BoxingMediaLoader;
import com.smart.zhangzi.R;
import com.smart.zhangzi.app.SmartContent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Posts text and pictures to circle send_int: the picked files go to the upload server first, then
 * the post names their addresses.
 */
public class UploadImgActivity extends AppCompatActivity {
    /**
     * Request code that ties the picker result in onActivityResult to the request made here.
     */
    private static final int PICK = 1;
    /**
     * Holds the files in pick order. Uploads follow this order, so the joined addresses follow it
     * too.
     */
    protected final List<Uri> picked = new ArrayList<>();
    private EditText etContent;
    private LinearLayout llMedia;

    /** The kind of file picked. */
    protected String mimeType() {
        return "image/*";
    }

    /** The post's field that holds the uploaded addresses. */
    protected String mediaField() {
        return "imgs";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        etContent = findViewById(R.id.et_content);
        llMedia = findViewById(R.id.ll_media);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType());
                // Multiple selection is allowed only for images. Any other type picks one file at
                // a time.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, "image/*".equals(mimeType()));
                startActivityForResult(intent, PICK);
            }
        });
        findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result with no data.
        if (requestCode != PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        // For single-file types a new pick replaces the old one, so both the list and the
        // thumbnails are cleared. For images, new picks are appended, and picking the same file
        // twice adds it twice.
        if (!"image/*".equals(mimeType())) {
            picked.clear();
            llMedia.removeAllViews();
        }
        // A multi-select result arrives as ClipData and a single pick as getData. ClipData is
        // checked first.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            add(data.getData());
        }
    }

    private void add(Uri uri) {
        picked.add(uri);
        ImageView view = new ImageView(this);
        // 80dp converted to pixels for the screen density. The same value sizes both the view and
        // the thumbnail request.
        int size = DisplayUtil.dp2px(this, 80);
        llMedia.addView(view, new LinearLayout.LayoutParams(size, size));
        BoxingMediaLoader.getInstance().displayThumbnail(view, uri.toString(), size, size);
    }

    /**
     * Reads the whole file into memory and wraps it as form field "file", named by the URI's last
     * path segment. The content resolver's MIME type is used when known, otherwise
     * application/octet-stream. It runs on the io scheduler inside send's chain, and an exception
     * here fails the whole post.
     */
    private MultipartBody.Part part(Uri uri) throws Exception {
        InputStream in = getContentResolver().openInputStream(uri);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns 0 or -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        String type = getContentResolver().getType(uri);
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), out.toByteArray());
        return MultipartBody.Part.createFormData("file", uri.getLastPathSegment(), body);
    }

    private void send() {
        // Returns without a message when NewsUtil.loggedIn() is false.
        if (!NewsUtil.loggedIn()) {
            return;
        }
        final String content = etContent.getText().toString().trim();
        // A post needs text or at least one file. Either one alone is enough.
        if (content.isEmpty() && picked.isEmpty()) {
            ToastHelper.showToastShort("请输入内容");
            return;
        }
        // Iterates a copy, so picks made while the upload runs do not change the list being
        // uploaded.
        Observable.fromIterable(new ArrayList<>(picked))
                .concatMap(new Function<Uri, ObservableSource<UploadInfo>>() {
                    @Override
                    public ObservableSource<UploadInfo> apply(Uri uri) throws Exception {
                        // concatMap runs one upload at a time and keeps their order, so the
                        // address list matches pick order.
                        return RetrofitHelper.getUploadAPI().upload(part(uri));
                    }
                })
                .map(new Function<UploadInfo, String>() {
                    @Override
                    public String apply(UploadInfo info) {
                        // Any status other than 1 becomes an error. That error skips the remaining
                        // uploads and the post, and reaches the failure toast with the server
                        // message.
                        if (info.getStatus() != 1) {
                            throw new IllegalStateException(info.getMessage());
                        }
                        return info.getData();
                    }
                })
                .toList()
                .toObservable()
                .concatMap(new Function<List<String>, ObservableSource<BaseInfo>>() {
                    @Override
                    public ObservableSource<BaseInfo> apply(List<String> urls) {
                        Map<String, String> map = NewsUtil.formMap();
                        // The circle id comes from the launching intent's SEND_INT, or 0 if it is
                        // absent.
                        map.put("circleid", String.valueOf(getIntent().getIntExtra(SmartContent.SEND_INT, 0)));
                        map.put(SmartContent.POST_CONTENT, content);
                        // toList waits for every upload. With no files, the list is empty and the
                        // field is sent as an empty string. Two uploads give "a,b".
                        map.put(mediaField(), TextUtils.join(",", urls));
                        return RetrofitHelper.getCircleAPI().add(map);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo info) {
                        // Only status 1 closes the screen. Otherwise the text and picks stay, so
                        // the user can send again.
                        if (info.getStatus() == 1) {
                            ToastHelper.showToastShort("发布成功");
                            finish();
                        } else {
                            // Concatenating with "" makes a null message show as the text "null".
                            ToastHelper.showToastShort("" + info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // File read errors, upload status errors and network errors all end here.
                        ToastHelper.showToastShort("发布失败：" + throwable.getMessage());
                    }
                });
    }
}
