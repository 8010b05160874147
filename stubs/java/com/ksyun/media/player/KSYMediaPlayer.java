/*
 * Stand-in for the KSY media player (no registry serves the KSY SDK; a player is a device). It
 * fetches and draws nothing: every source "lasts" DURATION_MS with no picture (size 0 x 0), and
 * it only reports the states and times its callers wait for, on the main looper. Its play clock
 * is SystemClock.uptimeMillis, so a test's clock drives it.
 */
package com.ksyun.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {
    /** The length every source reports, in ms. */
    public static final long DURATION_MS = 60000;

    public enum KSYReloadMode {
        KSY_RELOAD_MODE_FAST
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    /** Position when the clock last stopped or moved, in ms. */
    private long position;
    /** Uptime when playing last started or moved. */
    private long playingSince;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(KSYMediaPlayer.this);
            }
        }
    };

    /** Nothing is fetched, so the path is not kept. */
    public void setDataSource(String path) throws IOException {
    }

    /**
     * Reports onPrepared on the main looper; the player then stands paused at 0.
     */
    public void prepareAsync() {
        if (released) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                position = 0;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    /**
     * Starts the clock once prepared; at the end it stops and reports onCompletion, and a start
     * after that plays from 0 again.
     */
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= DURATION_MS) {
            position = 0;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(completion, DURATION_MS - position);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    /**
     * Moves the clock and reports onSeekComplete on the main looper.
     */
    public void seekTo(long ms) {
        if (!prepared) {
            return;
        }
        moveTo(ms);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(KSYMediaPlayer.this);
                }
            }
        });
    }

    /**
     * Plays the source again from 0, in the state the player is in.
     */
    public void reload(String path, boolean flushBuffer, KSYReloadMode mode) {
        if (prepared) {
            moveTo(0);
        }
    }

    /**
     * Back to unprepared at 0; anything pending is dropped. Safe to call again.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        position = 0;
    }

    /**
     * Stops for good and drops the listeners. Safe to call again; later calls do nothing.
     */
    public void release() {
        stop();
        released = true;
        onPreparedListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPlayable() {
        return prepared;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - playingSince);
    }

    /**
     * DURATION_MS once prepared, else 0.
     */
    public long getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /** Nothing is drawn, so the scaling mode changes nothing. */
    public void setVideoScalingMode(int mode) {
    }

    /** Nothing is drawn, so the surface is not used. */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** Nothing buffers here, so this listener is never called. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    /** The size never changes here, so this listener is never called. */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    /** Nothing buffers or drops here, so this listener is never called. */
    public void setOnInfoListener(OnInfoListener listener) {
    }

    /** Nothing fails here, so this listener is never called. */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    private void moveTo(long ms) {
        position = Math.max(0, Math.min(ms, DURATION_MS));
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, DURATION_MS - position);
        }
    }
}
