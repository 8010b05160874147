/*
 * Shows one product's name, seller, description, avatar and cover image, and plays its video in
 * place over the cover. exInitBundle reads the GoodDetailBean, and exInitView uses it. exInitView
 * first wires the surface view and obtains the player, then fills the texts, loads the images with
 * Glide and starts async preparation. When preparation ends, the player is held paused and a
 * once-a-second progress refresh begins through mHandler. Taps toggle playback through the shared
 * isPause flag, the seek bar seeks, and onPause and onDestroy pause and release the player.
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
import com.example.fashion.ui.red.callback.FragmentViewPlayCallBack;
import com.example.fashion.ui.videoplay.utils.VideoSurfaceView;
import com.example.fashion.util.Strings;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

/**
 * 拆箱界面
 */
public class OpenBoxFragment extends ExBaseFragment implements View.OnClickListener {

    // 头像
    @ViewInject(R.id.iv_head_img_good_detail)
    private ImageView iv_head_img_good_detail;
    // 衣服名
    @ViewInject(R.id.tv_name_good_detail)
    private TextView tv_name_good_detail;
    // 人物名称
    @ViewInject(R.id.tv_peop_name_good_detail)
    private TextView tv_peop_name_good_detail;
    // 人物关键字
    @ViewInject(R.id.tv_peop_desc_good_detail)
    private TextView tv_peop_desc_good_detail;
    // 拆箱按钮
    @ViewInject(R.id.iv_play_button_kaixiang)
    private ImageView iv_play_button_kaixiang;
    // 视频地址
    public String playPath = "";
    /**
     * Stays null unless the arguments hold a "gooddetail" entry; exInitView then fills no text and
     * prepares no video.
     */
    private GoodDetailBean goodDetailBean = null;
    // 全屏
    @ViewInject(R.id.iv_addshopcar_full_screen)
    private ImageView iv_addshopcar_full_screen;
    @ViewInject(R.id.tv_img_tofull_funny_video)
    private TextView tv_img_tofull_funny_video;
    @ViewInject(R.id.iv_header_img_funny_video)
    private ImageView iv_header_img_funny_video;

    @ViewInject(R.id.iv_above_video_surface)
    private ImageView iv_above_video_surface ;
    @ViewInject(R.id.surfaceview_normal)
    private VideoSurfaceView mVideoSurfaceView;
    @ViewInject(R.id.rela_add_shop_car)
    private RelativeLayout rela_add_shop_car;
    @ViewInject(R.id.avd_rl_n_bottom)
    private RelativeLayout mRlHalfBottom;
    @ViewInject(R.id.avd_tv_n_full_screen)
    private TextView mTvHalfVideoTime;
    @ViewInject(R.id.avd_sb_n_video)
    private SeekBar mHalfSeerBar;
    @ViewInject(R.id.avd_iv_n_play)
    private ImageView avd_iv_n_play;

    /**
     * The player comes from the surface view in initSurfaceView, and onDestroy releases it.
     */
    private Context mContext;


    private KSYMediaPlayer ksyMediaPlayer;

    /**
     * message and messageCode are filled only by the error listener's default branch.
     */
    private String message;
    private int messageCode;

    private long mCurrentTime = 0;

    private boolean mPlayerPanelShow = false;
    /**
     * isPause is false while the cover and big play button are shown and the player is paused, and
     * true after a tap has started playback; every click path flips it.
     */
    private boolean isPause = false;
    private FragmentViewPlayCallBack mFragmentViewPlayCallBack;
    /**
     * This is the Handler message code for the progress refresh; setVideoProgress keeps at most
     * one pending.
     */
    public static final int UPDATE_SEEKBAR = 100;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_open_box;
    }

    @Override
    protected void exInitBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodDetailBean = (GoodDetailBean) bundle.getSerializable("gooddetail");
        }
    }

    @Override
    protected void exInitView(View view) {
        // This must run before any use of ksyMediaPlayer, because the player is only assigned
        // inside initSurfaceView.
        initSurfaceView();
        if (goodDetailBean != null) {
            // 衣服名
            tv_name_good_detail.setText(goodDetailBean.goodName);
            // 人物名称
            tv_peop_name_good_detail.setText(goodDetailBean.sellerAccount);
            // 人物关键字
            tv_peop_desc_good_detail.setText(goodDetailBean.desc);

            ksyMediaPlayer.setVideoScalingMode(2);
            Glide
                    .with(mActivity)
                    .load(goodDetailBean.headImg)
                    .into(iv_head_img_good_detail);
            // The cover image path is the bean's pic appended to a fixed host prefix; the cover
            // sits above the surface until playback starts.
            Glide
                    .with(mActivity)
                    .load("http://img.example/" + goodDetailBean.pic)
                    .into(iv_above_video_surface);


            if (ksyMediaPlayer != null) {
                try {
                    // playPath is kept in a field because the info listener reloads from the same
                    // URL.
                    playPath = "http://video.example/" + goodDetailBean.videoUrl;
                    ksyMediaPlayer.setDataSource(playPath);
                    // Preparation returns at once; nothing plays here, and mOnPreparedListener
                    // pauses the player when it is ready. If setDataSource throws, the trace is
                    // printed and the player stays unprepared.
                    ksyMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    @Override
    protected void exInitAfter() {
        // The add-to-cart layout is hidden on this screen.
        rela_add_shop_car.setVisibility(View.GONE);
        iv_play_button_kaixiang.setOnClickListener(this);
        mVideoSurfaceView.setOnClickListener(this);
        avd_iv_n_play.setOnClickListener(this);
        iv_above_video_surface.setOnClickListener(this);
        tv_img_tofull_funny_video.setOnClickListener(this);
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
        // The surface, the small play icon and the big button all share one toggle, so a tap on
        // any of them switches between playing and paused.
        switch (v.getId()) {
            case R.id.surfaceview_normal:
            case R.id.avd_iv_n_play:
            case R.id.iv_play_button_kaixiang:
                // Playing: the cover and big button are hidden, the surface is shown and playback
                // starts.
                if (isPause == false) {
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
            // The cover is only visible while isPause is false, so the flip below sets it to true;
            // start is skipped when the player is not yet playable, but the UI still switches to
            // its playing look.
            case R.id.iv_above_video_surface:
                if (ksyMediaPlayer.isPlayable()) {
                    ksyMediaPlayer.start();
                }
                iv_above_video_surface.setVisibility(View.GONE);
                mVideoSurfaceView.setVisibility(View.VISIBLE);
                avd_iv_n_play.setImageResource(R.mipmap.shouye_bofanganniu);
                isPause = !isPause;
                break;
            // This enlarges only the surface view to the application's width and height; the
            // orientation is left unchanged.
            case R.id.tv_img_tofull_funny_video:
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mVideoSurfaceView.getLayoutParams();
                param.width = (int) KLApplication.getWidth();
                param.height = (int) KLApplication.getHight();
                mVideoSurfaceView.setLayoutParams(param);
                break;
        }
    }

    /**
     * The player is paused when the fragment pauses, and isPause and the play icons are set back
     * to the paused state.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The player is paused only if it is actually playing.
        if (ksyMediaPlayer.isPlaying()) {
            ksyMediaPlayer.pause();
        }
        isPause = false;
        iv_play_button_kaixiang.setVisibility(View.VISIBLE);
        avd_iv_n_play.setImageResource(R.mipmap.quweishipin_bofanganniu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending refresh stops the self-rescheduling setVideoProgress loop from
        // running after the fragment is gone.
        mHandler.removeMessages(UPDATE_SEEKBAR);
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
        }
    }

    /**
     * Records the video size, so later size changes can be compared against it. It keeps the
     * player paused so the cover stays until a tap, and starts the progress loop with
     * setVideoProgress(0).
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (ksyMediaPlayer != null) {
                mVideoWidth = ksyMediaPlayer.getVideoWidth();
                mVideoHeight = ksyMediaPlayer.getVideoHeight();
                ksyMediaPlayer.setVideoScalingMode(2);
                ksyMediaPlayer.pause();
                setVideoProgress(0);
                isPause = false;
            }
        }
    };


    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dealTouchEvent(v, event);
            return false;
        }

    };

    private void dealTouchEvent(View view, MotionEvent event) {
        {
            // Each touch on the surface flips mPlayerPanelShow; returning false from onTouch lets
            // the click listener still receive the tap.
            if (mPlayerPanelShow) {
                mPlayerPanelShow = !mPlayerPanelShow;
            } else {
                mPlayerPanelShow = !mPlayerPanelShow;
            }
        }
    }
    /**
     * Registers every player listener on the surface view, then takes the player from init(), so
     * the listeners are in place before preparation starts in exInitView.
     */
    private void initSurfaceView() {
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
    /**
     * Both stay 0 until onPrepared, and the size-change listener ignores events while either is 0.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Restarting on completion makes the video loop.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // 播放结束后循环播放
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
    /**
     * Progress is in milliseconds, because setVideoProgress sets the bar's maximum to the
     * duration.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the bar updates made by setVideoProgress report fromUser false
            // and so do not seek back into the player.
            if (fromUser) {
                ksyMediaPlayer.seekTo(progress);
                // The requested position is passed in so the bar shows the target at once. For
                // example, a drag to 30000 seeks to 30000 and sets the bar to 30000, instead of
                // reading a position that may not yet reflect the seek.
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
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Size changes are only acted on once a size is known and the new size differs from
            // it.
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
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            // -10001 and -1010 are ignored and -1004 shows a toast. Any other code is stored in
            // message and messageCode and logged.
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
    /**
     * On 40020 the player reloads in fast mode from playPath, the URL given to setDataSource.
     * 701 and 702 are only logged.
     */
    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            Log.e(TAG, "onInfo, what:" + what + ",extra:" + extra);
            switch (what) {
                case 40020:
                    if (ksyMediaPlayer != null) {
                        ksyMediaPlayer.reload(playPath, true, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_FAST);
                    }
                    break;
                case 701:
                    AbLogUtil.e("neterror", "开始缓存");
                    break;
                case 702:
                    AbLogUtil.e("neterror", "缓存结束");
                    break;
            }
            return false;
        }
    };



    /**
     * Shows a non-cancelable dialog whose OK button does nothing beyond dismissing it.
     */
    private void endDialogView () {
        new AlertDialog.Builder(mActivity).setTitle("提示")
                .setMessage("视频播放结束")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setCancelable(false)
                .show();
    }


    /**
     * Updates the seek bar and duration label, then reschedules itself one second later; it
     * returns the shown position, or -1 when there is no player.
     */
    public int setVideoProgress(int currentProgress) {
        if (ksyMediaPlayer == null)return -1;
        // A currentProgress of 0 or less means reading the player's position, so a seek to exactly
        // 0 shows the player's position instead. For example, a position of 12500 with a duration
        // of 60000 gives a max of 60000 and a progress of 12500.
        long time = currentProgress > 0 ? currentProgress: ksyMediaPlayer.getCurrentPosition();
        long duration = ksyMediaPlayer.getDuration();
        if (time >= 0) {
            String Progress = Strings.millisToString(time) + "/" + Strings.millisToString(duration);
            mHalfSeerBar.setMax((int) duration);
            mHalfSeerBar.setProgress((int) time);
            // The label shows only the total duration, not the current position.
            mTvHalfVideoTime.setText(Strings.millisToString(duration));
        }

        if (mHandler != null) {
            // Removing first keeps a single pending refresh, even when seeks call this again
            // between ticks.
            mHandler.removeMessages(UPDATE_SEEKBAR);
            mHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 1000);
        }
        return (int) time;
    }
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so
     * setVideoProgress runs on that thread.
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
     * Any orientation other than portrait counts as landscape, including an undefined one.
     */
    private boolean isConfigurationLand() {
        if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
            return true;
        }
        return false;
    }

    public void setVideoHideCallBack(FragmentViewPlayCallBack mFragmentViewPlayCallBack){
        this.mFragmentViewPlayCallBack =  mFragmentViewPlayCallBack ;
    }

}
