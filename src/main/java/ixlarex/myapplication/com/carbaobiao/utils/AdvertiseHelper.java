package ixlarex.myapplication.com.carbaobiao.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.LinkedList;

/**
 * The voice player of the vehicle's announcements: plays raw clips one after another on Android's
 * MediaPlayer.
 */
public class AdvertiseHelper implements MediaPlayer.OnCompletionListener {
    private static AdvertiseHelper instance;
    private final Context context;
    private final LinkedList<Integer> waiting = new LinkedList<>();
    private MediaPlayer player;

    private AdvertiseHelper(Context context) {
        this.context = context;
    }

    public static synchronized AdvertiseHelper getVoicePlayer(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AdvertiseHelper(app);
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays the clip now, in place of the one playing and those waiting. */
    public void play(int resId) {
        waiting.clear();
        start(resId);
    }

    /** Plays the clip after the one playing, or now when none plays. */
    public void queue(int resId) {
        if (isPlaying()) {
            waiting.add(resId);
        } else {
            start(resId);
        }
    }

    public void stop() {
        waiting.clear();
        release();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
        if (!waiting.isEmpty()) {
            start(waiting.poll());
        }
    }

    private void start(int resId) {
        release();
        player = MediaPlayer.create(context, resId);
        if (player != null) {
            player.setOnCompletionListener(this);
            player.start();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
