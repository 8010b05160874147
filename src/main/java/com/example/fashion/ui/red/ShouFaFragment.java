/*
 * Plays a product's video inline and shows the product and seller details passed in the fragment
 * arguments under "gooddetail". During setup, initSurfaceView registers every player listener and
 * obtains the player. Only after that is the data source set and prepareAsync called. Once
 * prepared, the player is paused at the start and setVideoProgress begins a refresh loop: it posts
 * UPDATE_SEEKBAR after one second, and the handler calls it again. The play buttons and the cover
 * image over the video switch between playing and paused, tracked by isPause. onPause pauses
 * playback, and onDestroy stops the loop and releases the player.
 */
package com.example.fashion.ui.red;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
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
import com.example.fashion.ui.mine.bean.GoodDetailBean;
import com.example.fashion.ui.videoplay.utils.VideoSurfaceView;
import com.example.fashion.util.Strings;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

public class ShouFaFragment extends ExBaseFragment implements View.OnClickListener {
    @ViewInject(R.id.surfaceview_normal)
    private VideoSurfaceView mVideoSurfaceView;
    @ViewInject(R.id.avd_sb_n_video)
    private SeekBar mHalfSeerBar;
    @ViewInject(R.id.avd_tv_n_full_screen)
    private TextView mTvHalfVideoTime;
    @ViewInject(R.id.avd_rl_n_bottom)
    private RelativeLayout mRlHalfBottom;
    @ViewInject(R.id.iv_header_img_funny_video)
    private ImageView iv_header_img_funny_video;
    @ViewInject(R.id.iv_above_video_surface)
    private ImageView iv_above_video_surface;
    @ViewInject(R.id.iv_play_button_kaixiang)
    private ImageView iv_play_button_kaixiang;
    @ViewInject(R.id.avd_iv_n_play)
    private ImageView avd_iv_n_play;
    @ViewInject(R.id.iv_head_img_good_detail)
    private ImageView iv_head_img_good_detail;
    @ViewInject(R.id.tv_peop_desc_good_detail)
    private TextView tv_peop_desc_good_detail;
    @ViewInject(R.id.tv_peop_name_good_detail)
    private TextView tv_peop_name_good_detail;
    @ViewInject(R.id.tv_name_good_detail)
    private TextView tv_name_good_detail;

    /**
     * Stays null until initSurfaceView takes it from mVideoSurfaceView.init(), which is why
     * setVideoProgress and several listeners check it first.
     */
    private KSYMediaPlayer ksyMediaPlayer;
    private Context mContext;

    private long mCurrentTime = 0;
    /**
     * Set only by the error listener, for error codes it has no specific case for.
     */
    private int messageCode;
    private String message;
    /**
     * Message code for the one-second seek bar refresh shared by setVideoProgress and mHandler.
     */
    public static final int UPDATE_SEEKBAR = 100;
    private boolean mPlayerPanelShow = false;
    /**
     * False means the next click on a play button starts playback, and true means it pauses.
     * onPrepared and onPause both put it back to false.
     */
    private boolean isPause = false;
    /**
     * Zero until onPrepared reads the real size; the size-change listener ignores changes while
     * either dimension is still zero.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Kept in a field so the info listener can reload the same stream later.
     */
    public String playPath = "";

    private GoodDetailBean goodDetailBean = null;



    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // 获取视频的高和宽
            if (ksyMediaPlayer != null) {
                mVideoWidth = ksyMediaPlayer.getVideoWidth();
                mVideoHeight = ksyMediaPlayer.getVideoHeight();
                ksyMediaPlayer.setVideoScalingMode(2);
                //设置控制器的初始位置
                ksyMediaPlayer.pause();
                // Passing 0 makes setVideoProgress read the position from the player, set the seek
                // bar maximum to the duration and start the once-a-second refresh loop.
                setVideoProgress(0);
                // Any orientation other than portrait counts as landscape here.
                if (isConfigurationLand()) {
                    mActivity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // Reset so the first click on a play button takes the start branch in onClick.
                isPause = false;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // setVideoProgress itself calls setProgress, which fires this callback with fromUser
            // false. Without this check, every refresh tick would seek the player.
            if (fromUser) {
                // 执行SeekTo的操作
                ksyMediaPlayer.seekTo(progress);
                // Passing the dragged value, for example 30000, shows that position at once
                // instead of the player's position from before the seek. A drag to 0 falls back to
                // reading the player's position.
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


    /**
     * Starting again on completion makes the video loop until paused or released.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // 播放结束后重新开始播放
            ksyMediaPlayer.start();
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            Log.e(TAG, "onSeekComplete...............");
        }
    };
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Once a size is known, a report that differs from it re-reads both dimensions from
            // the player and applies the same scaling mode as onPrepared.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    if (ksyMediaPlayer != null) {
                        ksyMediaPlayer.setVideoScalingMode(2);
                    }
                }
            }
        }
    };

    // 网络来的各种错误处理
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Codes -10001 and -1010 are ignored, -1004 shows a toast, and any other code is
            // stored in message and messageCode and logged.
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
    //    从网络来的信息处理
    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            Log.e(TAG, "onInfo, what:" + what + ",extra:" + extra);
            // Every info code is logged first. Only 40020 changes state, by reloading playPath in
            // fast mode.
            switch (what) {
                case 701://视频开始缓冲数据
                    AbLogUtil.e("neterror", "开始缓存");
                    break;
                case 702://视频结束缓冲数据
                    AbLogUtil.e("neterror", "缓存结束");
                    break;
                case 40020:
                    if (ksyMediaPlayer != null) {
                        // Relies on playPath having been set in exInitView; before that it is an
                        // empty string.
                        ksyMediaPlayer.reload(playPath, true, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_FAST);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /***点击屏幕，出发控制栏的touch事件，主要是控制隐藏和显示*/
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent event) {
            dealTouchEvent(arg0, event);
            // Returning false leaves the touch event unconsumed, so the view still handles it.
            return false;
        }
    };

    /***切换控制栏的显示状态*/
    private void dealTouchEvent(View view, MotionEvent event) {
        mPlayerPanelShow = !mPlayerPanelShow;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick calls setVideoProgress(0), which posts the next tick, so the loop keeps
            // itself going until onDestroy removes the pending message.
            switch (msg.what) {
                case UPDATE_SEEKBAR:
                    //在此处显示为初始状态
                    setVideoProgress(0);
                    break;
                default:
                    break;
            }

        }
    };

    /*****
     * 更新进度
     *******/
    public int setVideoProgress(int currentProgress) {
        // Without a player nothing is updated, no tick is scheduled, and -1 is returned.
        if (ksyMediaPlayer == null)
            return -1;

        long position = 0;
        // A positive argument is a position the caller already knows, such as a seek target; zero
        // or less means read the current position from the player.
        if (currentProgress > 0)
            position = currentProgress;
        else
            position = ksyMediaPlayer.getCurrentPosition();
        long duration = ksyMediaPlayer.getDuration();
        if (position >= 0) {
            String s = Strings.millisToString(position) + "/" + Strings.millisToString(duration);
            // The seek bar range is the whole duration cast to int, and the text view shows only
            // the total duration, not the current position.
            mHalfSeerBar.setMax((int) duration);
            mHalfSeerBar.setProgress((int) position);
            mTvHalfVideoTime.setText(Strings.millisToString(duration));
        }

        if (mHandler != null) {
            // Removing before sending keeps at most one tick pending, so calls from onPrepared,
            // seeking and the handler do not stack into several loops.
            mHandler.removeMessages(UPDATE_SEEKBAR);
            mHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 1000);
        }
        return (int) position;
    }


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_methods;
    }

    @Override
    protected void exInitBundle() {
        Bundle arguments = getArguments();
        if (arguments != null ){
            // Stays null if the argument is missing; exInitView then fills no views and loads no
            // video.
            goodDetailBean  = (GoodDetailBean) arguments.getSerializable("gooddetail");
        }
    }

    @Override
    protected void exInitView(View view) {
        // Must run before the data source is set below, because it is what creates ksyMediaPlayer.
        initSurfaceView();

        if (goodDetailBean!= null){
            tv_name_good_detail.setText(goodDetailBean.goodName);
            tv_peop_name_good_detail.setText(goodDetailBean.sellerAccount);
            tv_peop_desc_good_detail.setText(goodDetailBean.desc);


            Glide.with(mActivity).load(goodDetailBean.headImg).into(iv_head_img_good_detail);
            // The cover image lies over the video surface and is hidden when playback starts.
            Glide.with(mActivity).load("http://img.fashion.example/"+goodDetailBean.pic).into(iv_above_video_surface);

            if (ksyMediaPlayer != null) {
                try {
                    // Built from a fixed base address plus the bean's videoUrl and stored for the
                    // reload in the info listener.
                    playPath = "http://video.fashion.example/"+goodDetailBean.videoUrl;
                    ksyMediaPlayer.setDataSource(playPath);
                    // prepareAsync returns at once; setup continues in mOnPreparedListener when
                    // the player is ready.
                    ksyMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    // A failed setDataSource is only printed; the player then never prepares and
                    // the seek bar loop never starts.
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void exInitAfter() {
        // The large play button, the small control-bar button and the cover image all route to
        // onClick.
        iv_play_button_kaixiang.setOnClickListener(this);
        avd_iv_n_play.setOnClickListener(this);
        iv_above_video_surface.setOnClickListener(this);

    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_play_button_kaixiang:
            case R.id.avd_iv_n_play:
                AbToastUtil.showToast(mActivity,"click");
                // Starting shows the pause icon, hides the cover and the large play button, and
                // shows the surface. Pausing reverses this and shows the play icon.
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
                // The player is started only if it reports itself playable, but the cover is
                // hidden and the surface shown either way.
                if (ksyMediaPlayer.isPlayable()){
                    ksyMediaPlayer.start();
                }
                iv_above_video_surface.setVisibility(View.GONE);
                mVideoSurfaceView.setVisibility(View.VISIBLE);
                avd_iv_n_play.setImageResource(R.mipmap.shouye_bofanganniu);

                // Flipped rather than set: coming from false, it becomes true, so the next
                // play-button click pauses.
                isPause = !isPause;
                break;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Resetting isPause and the icon here means that returning to the fragment needs a click
        // to resume.
        if (ksyMediaPlayer.isPlaying()) {
            // 如果正在播放 则暂停播放
            ksyMediaPlayer.pause();
            isPause = false;
            avd_iv_n_play.setImageResource(R.mipmap.quweishipin_bofanganniu);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so the handler does not call into a released
        // player.
        mHandler.removeMessages(UPDATE_SEEKBAR);
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
        }
    }

    /**
     * 初始化SurfaceView
     **/
    private void initSurfaceView() {
        //设置监听 初始化控制器
        mVideoSurfaceView.setOnTouchListener(mTouchListener);
        // Listeners are attached to the view before init() hands back the player.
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

    /***播放结束的提示*/
    private void endDialogView() {
        // A non-cancelable dialog whose only button closes it without other action.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("视频播放结束")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).setCancelable(false).show();
    }

    /***判断是横屏还是竖屏**/
    private boolean isConfigurationLand() {
        // Undefined or square orientations are not portrait, so they return true as well.
        if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
            //land;
            return true;
        } else {
            //port
            return false;
        }
    }
}
