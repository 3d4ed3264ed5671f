/*
 * Plays a network audio stream from a started service that stays in the foreground with a
 * notification. A start intent carrying SmartContent.SEND_INT picks an Audio by index from
 * MyApplication's radio cache and passes it to play. play resets the one MediaPlayer, starts an
 * asynchronous prepare and posts the notification; sound begins only when the prepared listener
 * fires. The service hands itself to MyApplication in onCreate and clears that in onDestroy, so
 * other code can call pause, resume and getCurrent on the live instance. setResultActivityClass
 * must be called before the first play, because the notification's intent is built from it.
 */
package com.smart.core.audioservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.smart.zhangzi.R;
import com.smart.zhangzi.app.MyApplication;
import com.smart.zhangzi.app.SmartContent;

import general.smart.uicompotent.radioservice.Audio;

import java.io.IOException;

/**
 * Plays one radio station at a time. It registers itself with MyApplication while it lives; its
 * notification opens the class given to setResultActivityClass.
 */
public class BaseNewsAudioService extends Service {
    /**
     * ID under which startForeground posts the notification; each play reuses it, so the one
     * notification is replaced rather than stacked.
     */
    private static final int NOTIFICATION_ID = 0x52;
    /**
     * Static, so every instance shares it and it outlives a single service run; it is read each
     * time a notification is built.
     */
    private static Class<?> resultActivityClass;
    /**
     * Created in onCreate and released in onDestroy; the other methods assume it exists between
     * those two calls.
     */
    private MediaPlayer player;
    /**
     * The station last passed to play, kept even when its data source failed to load; null until
     * the first play, and resume checks it so that an empty player is never started.
     */
    private Audio current;

    public static void setResultActivityClass(Class<?> cls) {
        resultActivityClass = cls;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync in play leads here, so starting in this callback begins sound without
        // blocking the main thread.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        MyApplication.setAudioService(this);
    }

    /** Plays the station at send_int of MyApplication's radio cache. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null intent, and without the extra nothing plays. With SEND_INT 2,
        // the third cached station plays; a missing value falls back to index 0.
        if (intent != null && intent.hasExtra(SmartContent.SEND_INT)) {
            play(MyApplication.getInstance().getRadioCache().get(intent.getIntExtra(SmartContent.SEND_INT, 0)));
        }
        // After the process is killed, the service is not recreated on its own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A plain Binder with no methods of its own; callers reach this instance through
        // MyApplication instead.
        return new Binder();
    }

    public void play(Audio audio) {
        current = audio;
        MyApplication.getInstance().setCurRadio_id(audio.getId());
        // reset stops whatever was playing and returns the player to the idle state, which
        // setDataSource requires.
        player.reset();
        try {
            player.setDataSource(audio.getUrl());
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // When the URL fails, the error is only printed, and the notification below still
            // shows the new name.
            e.printStackTrace();
        }
        showNotification(audio.getName());
    }

    public Audio getCurrent() {
        return current;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        // The check means pause is only called while sound is actually playing.
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (current != null && !player.isPlaying()) {
            player.start();
        }
    }

    private void showNotification(String title) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service, not
        // from another activity.
        Intent intent = new Intent(this, resultActivityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // From Android 8 a notification needs a channel. Creating a channel whose ID already
        // exists makes no new channel, so doing it on each play is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("radio", "radio", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "radio");
        } else {
            builder = new Notification.Builder(this);
        }
        // Called on every play with the new title, so the foreground notification always names the
        // current station.
        startForeground(NOTIFICATION_ID, builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title)
                .setContentIntent(pi).build());
    }

    @Override
    public void onDestroy() {
        player.release();
        // Cleared after release, so MyApplication no longer hands out this service once its player
        // is gone.
        MyApplication.setAudioService(null);
        super.onDestroy();
    }
}
