/*
 * Plays a product's unboxing video inside a fragment and shows the product and seller details
 * beside it. exInitBundle reads a GoodDetailBean from the arguments, and exInitView relies on it:
 * initSurfaceView registers the listeners and obtains ksyMediaPlayer, then the view fills the text
 * and images and calls prepareAsync on the video URL. When onPrepared fires, the player is paused
 * at the start, and setVideoProgress begins a refresh that mHandler repeats once a second. Taps
 * move the screen between a cover image with a play button and the running video, tracked by
 * isPause. onPause halts playback, and onDestroy stops the refresh loop and releases the player.
 */
package com.example.fashion.ui.red;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseFragment;
import com.example.fashion.core.KLApplication;
import com.example.fashion.ui.mine.bean.GoodDetailBean;
import com.example.fashion.ui.videoplay.utils.VideoSurfaceView;
import com.example.fashion.util.Strings;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

//    视频开箱
public class GoodExperienceFragment extends ExBaseFragment implements View.OnClickListener {
    /**
     * Message id that mHandler treats as a request to refresh the seek bar; setVideoProgress
     * reposts it.
     */
    public static final int UPDATE_SEEKBAR = 100;
    private Context mContext;
    @ViewInject(R.id.surfaceview_normal)
    private VideoSurfaceView mVideoSurfaceView;
    @ViewInject(R.id.iv_play_button_kaixiang)
    private ImageView iv_play_button_kaixiang;
    @ViewInject(R.id.avd_rl_n_bottom)
    private RelativeLayout mRlHalfBottom;
    @ViewInject(R.id.avd_iv_n_play)
    private ImageView avd_iv_n_play;
    @ViewInject(R.id.avd_sb_n_video)
    private SeekBar mHalfSeerBar;
    @ViewInject(R.id.avd_tv_n_full_screen)
    private TextView mTvHalfVideoTime;
    @ViewInject(R.id.iv_above_video_surface)
    private ImageView iv_above_video_surface;
    @ViewInject(R.id.tv_name_good_detail)
    private TextView tv_name_good_detail;
    @ViewInject(R.id.tv_peop_name_good_detail)
    private TextView tv_peop_name_good_detail;
    @ViewInject(R.id.tv_peop_desc_good_detail)
    private TextView tv_peop_desc_good_detail;
    @ViewInject(R.id.iv_head_img_good_detail)
    private ImageView iv_head_img_good_detail;

    private long mCurrentTime = 0;
    private boolean mPlayerPanelShow = false;
    /**
     * Despite the name, true means a tap has started playback, and false means paused or not yet
     * started. The play buttons start the video when it is false and pause it when it is true.
     */
    private boolean isPause = false;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Built in exInitView and reused when info code 40020 reloads the stream.
     */
    public String playPath = "";
    private KSYMediaPlayer ksyMediaPlayer;
    private String message;
    private int messageCode;
    /**
     * Stays null when there are no arguments or no "gooddetail" entry; then no details are shown
     * and no video is loaded.
     */
    private GoodDetailBean goodDetailBean = null;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        // Records the video size so onVideoSizeChanged can compare against it later. It then
        // pauses the player so it waits for onClick to start it. setVideoProgress(0) fills the
        // seek bar from the player's position and starts the one-second refresh loop. Resetting
        // isPause keeps the next tap a start.
        public void onPrepared(IMediaPlayer mp) {
            if (ksyMediaPlayer != null) {
                mVideoWidth = ksyMediaPlayer.getVideoWidth();
                mVideoHeight = ksyMediaPlayer.getVideoHeight();
                if (ksyMediaPlayer != null) {
                    ksyMediaPlayer.setVideoScalingMode(2);
                }
                if (ksyMediaPlayer != null) {
                    ksyMediaPlayer.pause();
                }
                setVideoProgress(0);
                isPause = false;
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek; setVideoProgress also calls setProgress, but with
            // fromUser false, so the two never loop. Progress is in milliseconds because the bar's
            // max is set to the duration.
            if (fromUser) {
                ksyMediaPlayer.seekTo(progress);
                setVideoProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    // Loops playback
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            ksyMediaPlayer.start();
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    };


    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(IMediaPlayer mp) {
            Log.e(TAG, "onSeekComplete...............");
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(IMediaPlayer mpp, int width, int height, int sarNum, int sarDen) {
            // Acts only after onPrepared has stored a positive size, and only when the reported
            // size differs from it; it then re-reads the size and reapplies the scaling mode.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = mpp.getVideoWidth();
                    mVideoHeight = mpp.getVideoHeight();
                    if (ksyMediaPlayer != null) {
                        ksyMediaPlayer.setVideoScalingMode(2);
                    }
                }
            }
        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Codes -10001 and -1010 are ignored, -1004 shows a toast, and any other code is saved
            // in message/messageCode and logged. Returning false tells the player the error was
            // not handled here.
            switch (what) {
                case -10001:
                case -1010:
                    break;
                case -1004:
                    AbToastUtil.showToast(mActivity, "文件或网络相关问题错误");
                    break;
                default:
                    message = "Error Unknown,extra:" + extra;
                    messageCode = what;
                    Log.e(TAG, "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
                    break;
            }
            return false;
        }
    };


    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            Log.e(TAG, "onInfo, what:" + what + ",extra:" + extra);
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    AbLogUtil.e("neterror", "开始缓存");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    AbLogUtil.e("neterror", "缓存结束");
                    break;
                // For code 40020, the player reloads the same playPath in fast reload mode.
                case 40020:
                    if (ksyMediaPlayer != null) {
                        ksyMediaPlayer.reload(playPath, true, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_FAST);
                    }
                    break;
            }
            return false;
        }
    };

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // Returns false so the touch is not consumed and still reaches the surface view's own
        // handling.
        public boolean onTouch(View view, MotionEvent event) {
            dealTouchEvent(view, event);
            return false;
        }
    };

    private void endDialogView() {
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("视频播放结束").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        }).setCancelable(false).show();
    }

    /**
     * Each UPDATE_SEEKBAR message calls setVideoProgress(0), which posts the next one a second
     * later, so the refresh repeats until onDestroy removes the pending message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_SEEKBAR:
                    setVideoProgress(0);
                    break;
            }
        }
    };

    /**
     * Returns -1 if the player does not exist yet, otherwise the position used in milliseconds. A
     * positive argument is taken as the position, as when the user drags the bar; 0 means ask the
     * player. Example: a drag to 15000 in a 60000 ms video sets the bar's max to 60000 and its
     * progress to 15000, and the label shows the duration only.
     */
    public int setVideoProgress(int currentProgress) {
        if (ksyMediaPlayer == null) {
            return -1;
        }
        long position = currentProgress > 0 ? currentProgress : ksyMediaPlayer.getCurrentPosition();
        long duration = ksyMediaPlayer.getDuration();
        String currentTimeCurrentLeft = "";
        if (position >= 0) {
            currentTimeCurrentLeft = Strings.millisToString(position) + "/" + Strings.millisToString(duration);
            mHalfSeerBar.setMax((int) duration);
            mHalfSeerBar.setProgress((int) position);
            mTvHalfVideoTime.setText(Strings.millisToString(duration));
        }
        // Refresh the progress again in one second
        if (mHandler != null) {
            // Clearing any pending refresh before posting keeps exactly one loop running, even
            // though onPrepared, drags and the handler itself all call this method; otherwise each
            // call would start another loop.
            mHandler.removeMessages(UPDATE_SEEKBAR);
            mHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 1000);
        }
        return (int) position;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_experience;
    }

    @Override
    protected void exInitBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the bean under the key "gooddetail"; when it is present, the brand name is
            // shown as a toast.
            goodDetailBean = (GoodDetailBean) bundle.getSerializable("gooddetail");
        }
        if (goodDetailBean != null) {
            AbToastUtil.showToast(mActivity, goodDetailBean.brand_name);
        }

    }

    @Override
    protected void exInitView(View rootView) {
        // Must come first, because it creates ksyMediaPlayer, which the data-source call below
        // needs.
        initSurfaceView();
        if (goodDetailBean != null) {
            tv_name_good_detail.setText(goodDetailBean.goodName);
            tv_peop_name_good_detail.setText(goodDetailBean.sellerAccount);
            tv_peop_desc_good_detail.setText(goodDetailBean.desc);
            Glide.with(mActivity).load(goodDetailBean.headImg).into(iv_head_img_good_detail);
            KLApplication.doGlide(mActivity, goodDetailBean.pic, iv_above_video_surface);
            if (ksyMediaPlayer != null) {
                try {
                    // The URL is the bean's videoUrl appended to a fixed media host. If
                    // setDataSource throws, the trace is printed and prepareAsync is skipped, so
                    // onPrepared never fires and the seek bar is never refreshed.
                    playPath = "http://media.example/" + goodDetailBean.videoUrl;
                    ksyMediaPlayer.setDataSource(playPath);
                    ksyMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }


    }

    @Override
    protected void exInitAfter() {
        // The big play button, the small bottom-bar button and the cover image are the three tap
        // targets that onClick handles.
        iv_play_button_kaixiang.setOnClickListener(this);
        avd_iv_n_play.setOnClickListener(this);
        iv_above_video_surface.setOnClickListener(this);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_button_kaixiang:
            case R.id.avd_iv_n_play:
                // Starting hides the cover and the big button and shows the video surface. Pausing
                // shows both again and switches the small button back to its play icon.
                if (!isPause) {
                    isPause = !isPause;
                    avd_iv_n_play.setImageResource(R.mipmap.shouye_bofanganniu);
                    iv_above_video_surface.setVisibility(View.GONE);
                    iv_play_button_kaixiang.setVisibility(View.GONE);
                    mVideoSurfaceView.setVisibility(View.VISIBLE);
                    ksyMediaPlayer.start();
                } else {
                    isPause = !isPause;
                    iv_above_video_surface.setVisibility(View.VISIBLE);
                    iv_play_button_kaixiang.setVisibility(View.VISIBLE);
                    avd_iv_n_play.setImageResource(R.mipmap.quweishipin_bofanganniu);
                    ksyMediaPlayer.pause();
                }
                break;
            case R.id.iv_above_video_surface:
                // Unlike the play buttons, this starts only if the player reports it can play, and
                // it leaves the big play button as it is.
                if (ksyMediaPlayer.isPlayable()) {
                    ksyMediaPlayer.start();
                }
                iv_above_video_surface.setVisibility(View.GONE);
                mVideoSurfaceView.setVisibility(View.VISIBLE);
                avd_iv_n_play.setImageResource(R.mipmap.shouye_bofanganniu);
                isPause = !isPause;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Acts only while the video is playing. It resets isPause so the next tap resumes via
        // start, and it restores the play icon; the cover stays hidden.
        if (ksyMediaPlayer.isPlaying()) {
            ksyMediaPlayer.pause();
            isPause = false;
            avd_iv_n_play.setImageResource(R.mipmap.quweishipin_bofanganniu);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop so no pending message reaches the player once it is released.
        mHandler.removeMessages(UPDATE_SEEKBAR);
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
        }
    }

    private void initSurfaceView() {
        // The listeners are handed to the surface view before init() supplies the player.
        // ksyMediaPlayer stays null until this line runs.
        mVideoSurfaceView.setOnTouchListener(mTouchListener);
        mVideoSurfaceView.setOnPreparedListener(mOnPreparedListener);
        mVideoSurfaceView.setOnCompletionListener(mOnCompletionListener);
        mVideoSurfaceView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoSurfaceView.setOnSeekCompleteListener(mOnSeekCompletedListener);
        mVideoSurfaceView.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        mVideoSurfaceView.setOnInfoListener(mOnInfoListener);
        mVideoSurfaceView.setOnErrorListener(mOnErrorListener);
        mHalfSeerBar.setOnSeekBarChangeListener(mSeekBarListener);
        ksyMediaPlayer = mVideoSurfaceView.init();
    }


    private boolean isConfigurationLand() {
        return Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation;
    }

    private void dealTouchEvent(View view, MotionEvent event) {
        // Touches on the video only flip mPlayerPanelShow.
        mPlayerPanelShow = !mPlayerPanelShow;
    }


}
