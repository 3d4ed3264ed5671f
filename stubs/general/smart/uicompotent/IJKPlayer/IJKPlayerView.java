// Plain stand-in for the native IJK player view of the uicompotent library (not rebuilt): it plays
// through android.widget.VideoView, with a title above it.
package general.smart.uicompotent.IJKPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class IJKPlayerView extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleView;
    private String path;

    public IJKPlayerView(Context context) {
        this(context, null);
    }

    public IJKPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setBackgroundColor(0xFF000000);
    }

    public IJKPlayerView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public IJKPlayerView setVideoPath(String path) {
        this.path = path;
        videoView.setVideoPath(path);
        return this;
    }

    public String getVideoPath() {
        return path;
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
