/*
 * Wraps a SurfaceView that owns a KSYMediaPlayer created on demand. Callers set listeners first
 * and then call init, because init copies whichever listeners are stored at that moment into the
 * new player. A setter called after init only updates its field and never reaches the existing
 * player. init also registers a SurfaceHolder callback that gives the player the surface when the
 * surface is created and detaches it when the surface is destroyed.
 */
package com.example.fashion.ui.videoplay.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

/**
 * Surface the video screens play on. The listeners are set before init(), so they are kept here
 * and handed to the player init() creates; the player draws on this view's surface while it
 * exists.
 */
public class VideoSurfaceView extends SurfaceView {
    /**
     * Null until init runs. The surface callbacks read this field when they fire, so they always
     * address the latest player.
     */
    private KSYMediaPlayer mPlayer;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the player with the listeners set so far and attaches it to this surface.
     */
    public KSYMediaPlayer init() {
        mPlayer = new KSYMediaPlayer();
        // A listener that was never set is passed on as null.
        mPlayer.setOnPreparedListener(mOnPreparedListener);
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mPlayer.setOnInfoListener(mOnInfoListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        // A callback added with addCallback is not called for a surface that already exists, so
        // init has to run before the surface is created for setDisplay to take effect.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Runs each time the surface is created, so the player is given the new holder
                // after every recreation.
                mPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the player so it holds no display while no surface exists.
                mPlayer.setDisplay(null);
            }
        });
        // The caller gets the same instance that this view keeps, and drives playback through it.
        return mPlayer;
    }

    /**
     * Stores the listener only; it reaches a player at the next init.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * Like the other setters, this takes effect only for a player created by a later init.
     */
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }
}
