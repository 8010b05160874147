/*
 * Plays one funny video. The id from the "shipinid" extra is sent, together with the current
 * user's member id, in a single detail request. The reply fills the header, the cover image and
 * the source of a KSYMediaPlayer taken from VideoSurfaceView. When the source is prepared, the
 * player pauses, isPause is set, and a one-second handler loop starts refreshing the seek bar and
 * duration text. onClick and onPause keep isPause, the cover and the play icons in step. A failed
 * request loads a fixed fallback URL instead.
 */
package com.example.fashion.ui.first;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.first.entry.FunnyVideoBean;
import com.example.fashion.ui.videoplay.utils.VideoSurfaceView;
import com.example.fashion.util.Strings;
import com.example.fashion.weight.KLTittleBar;
import com.google.gson.Gson;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstFunnyVideoPlayActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {

    /**
     * Handler code for the progress refresh. setVideoProgress clears any pending one before
     * queuing the next, so at most one waits at a time.
     */
    public static final int UPDATE_SEEKBAR = 100;
    private static final int WHAT_GET_FUNNY_VIDEO_DETAIL = 1;
    /**
     * 控件
     */
    @ViewInject(R.id.header_include_funny_video)
    private KLTittleBar header_include_funny_video;
    @ViewInject(R.id.iv_soucang_funny_video)
    private ImageView iv_soucang_funny_video;
    @ViewInject(R.id.iv_share_funny_video)
    private ImageView iv_share_funny_video;

    @ViewInject(R.id.iv_above_video_surface)
    private ImageView iv_above_video_surface;
    @ViewInject(R.id.iv_bofanganniu_funny_video)
    private ImageView iv_bofanganniu_funny_video;
    @ViewInject(R.id.iv_header_img_funny_video)
    private ImageView iv_header_img_funny_video;
    @ViewInject(R.id.tv_img_tofull_funny_video)
    private ImageView tv_img_tofull_funny_video;
    @ViewInject(R.id.tv_name_funny_video)
    private TextView tv_name_funny_video;
    @ViewInject(R.id.tv_desc_header_funny_video)
    private TextView tv_desc_header_funny_video;
    /**
     * Uses the same view id as iv_above_video_surface, so both fields refer to one cover image.
     */
    @ViewInject(R.id.iv_above_video_surface)
    private ImageView mIvAboveSurfaceView;
    @ViewInject(R.id.avd_rl_n_bottom)
    private RelativeLayout mRlHalfBottom;
    @ViewInject(R.id.surfaceview_normal)
    private VideoSurfaceView mVideoSurfaceView;
    @ViewInject(R.id.avd_sb_n_video)
    private SeekBar mHalfSeerBar;
    /**
     * Flipped on every touch of the video surface by dealTouchEvent.
     */
    private boolean mPlayerPanelShow = false;
    @ViewInject(R.id.avd_tv_n_full_screen)
    private TextView mTvHalfVideoTime;
    @ViewInject(R.id.avd_iv_n_play)
    private ImageView mIvPlay;
    private FunnyVideoBean funnyVideoBean;
    /**
     * True while the player is paused. onPrepared and onPause set it, and onClick inverts it, so
     * the play button knows whether to pause or resume.
     */
    private boolean isPause = false;
    private long mCurrentTime = 0;
    private List<FunnyVideoBean> funnyVideoBeanList;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_first_funny_video_play;
    }

    /**
     * Video id as a string, read from the extra that FirstFunnyVideoActivity builds from an int,
     * and sent in the detail request.
     */
    private String videoid;


    @Override
    protected void exInitBundle() {
        initIble(this, this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // bundle.get returns Object, so this cast depends on the extra having been put as a
            // String.
            videoid = (String) bundle.get("shipinid");
        }
    }

    @Override
    protected void exInitView() {
        // This call creates ksyMediaPlayer. doInit only sets the video source when the player
        // already exists.
        initSurfaceView();
        header_include_funny_video.setTitle("趣味视频");
        mIvPlay.setOnClickListener(this);
        iv_bofanganniu_funny_video.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        startTask("http://203.0.113.10/home/funVideo", WHAT_GET_FUNNY_VIDEO_DETAIL, NET_METHOD_GET);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, android.os.Message message) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        HashMap<String, String> result = null;
        switch (what) {
            case WHAT_GET_FUNNY_VIDEO_DETAIL:
                // Sends videoid together with the member id of the user held by
                // KLApplication.getAdminUser.
                result = MgrNet.getFirstNet().getFunnyVideoDetail(mActivity, videoid, KLApplication.getAdminUser().memberId);
                break;
        }
        return result;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");

        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_GET_FUNNY_VIDEO_DETAIL:
                    // net.data is turned back into JSON and parsed as a FunnyVideoBean, then
                    // doInit fills the views from it.
                    funnyVideoBean = Ex.T().getString2Cls(new Gson().toJson(net.data), FunnyVideoBean.class);
                    doInit(funnyVideoBean);
                    break;
            }
        } else {
            // On a non-zero code or an unparsable body, the fallback video is loaded before the
            // message is shown.
            loadFallbackVideo();
            if (net == null) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
                AbToastUtil.showToast(mActivity, "请求结果为空");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }

        }
    }


    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        AbLogUtil.e(TAG, " ====> 操作失败：" + message);
        AbToastUtil.showToast(mActivity, "请求失败");
        // Here the fallback is loaded only once initSurfaceView has created the player.
        if (ksyMediaPlayer != null) {
            loadFallbackVideo();
        }
    }

    private void loadFallbackVideo() {
        try {
            // Sets the source, then prepares it asynchronously, so mOnPreparedListener runs when
            // it is ready. An IOException is only printed.
            ksyMediaPlayer.setDataSource("http://fallback-video.example/video/150002022636220474.mp4");
            ksyMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * Created by mVideoSurfaceView.init in initSurfaceView. onBackPressed sets it to null, so
     * onDestroy does not release it again.
     */
    private KSYMediaPlayer ksyMediaPlayer;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Full URL of the current video. doInit sets it, and the reload in mOnInfoListener uses it.
     */
    public String playPath = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_soucang_funny_video://收藏
                AbToastUtil.showToast(mContext, "收藏");
                break;
            case R.id.iv_share_funny_video:
                AbToastUtil.showToast(mContext, "分享");
                break;
            case R.id.iv_above_video_surface:
                // isPlayable gates start until the source is prepared. The cover is hidden and
                // isPause inverted either way.
                if (ksyMediaPlayer.isPlayable()) {
                    ksyMediaPlayer.start();
                }
                mIvAboveSurfaceView.setVisibility(View.GONE);
                mVideoSurfaceView.setVisibility(View.VISIBLE);
                isPause = isPause ? false : true;
                break;
            case R.id.iv_bofanganniu_funny_video:
            case R.id.avd_iv_n_play:
                // When playing, this pauses, shows the cover and big play button, and sets the
                // paused icon. When paused, it hides the cover if shown and resumes with the
                // playing icon. The ternaries just invert isPause, so after onPrepared sets it
                // true the first tap resumes.
                if (!isPause) {
                    isPause = isPause ? false : true;
                    mIvPlay.setImageResource(R.mipmap.shouye_bofanganniu);
                    mIvAboveSurfaceView.setVisibility(View.VISIBLE);
                    iv_bofanganniu_funny_video.setVisibility(View.VISIBLE);
                    ksyMediaPlayer.pause();
                } else {
                    isPause = isPause ? false : true;
                    if (mIvAboveSurfaceView.isShown()) {
                        mIvAboveSurfaceView.setVisibility(View.GONE);
                        iv_bofanganniu_funny_video.setVisibility(View.GONE);
                        mVideoSurfaceView.setVisibility(View.VISIBLE);
                    }
                    mIvPlay.setImageResource(R.mipmap.quweishipin_bofanganniu);
                    ksyMediaPlayer.start();
                }
                break;
            case R.id.tv_img_tofull_funny_video://全屏
                AbToastUtil.showToast(mContext, "full");
                break;
            // Stops and releases the player before closing the screen.
            case R.id.pub_tv_back:
                ksyMediaPlayer.stop();
                ksyMediaPlayer.release();
                finish();
                break;

        }
    }

    private void doInit(FunnyVideoBean funnyVideoBean) {
        tv_desc_header_funny_video.setText(funnyVideoBean.videoContent);
        tv_name_funny_video.setText(funnyVideoBean.nickName);
        Glide.with(mActivity).load(funnyVideoBean.headImg).into(iv_header_img_funny_video);
        // The cover bitmap, playPath and the data source are all built by appending videoUrl to
        // the same prefix.
        iv_above_video_surface.setImageBitmap(KLApplication.getNetVideoBitmap("http://video-cdn.example/" + funnyVideoBean.videoUrl));//获取首帧图片
        playPath = "http://video-cdn.example/" + funnyVideoBean.videoUrl;
        // With no player yet, only the text and images are filled.
        if (ksyMediaPlayer != null) {
            try {
                ksyMediaPlayer.setDataSource("http://video-cdn.example/" + funnyVideoBean.videoUrl);
                // prepareAsync returns at once, and mOnPreparedListener finishes the setup when
                // loading is done.
                ksyMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pauses the player and sets isPause and the small button's icon to the paused state.
        if (ksyMediaPlayer != null && ksyMediaPlayer.isPlaying()) {
            ksyMediaPlayer.pause();
            isPause = true;
            mIvPlay.setImageResource(R.mipmap.shouye_bofanganniu);
        }
    }

    /**
     * Records the video size for mOnVideoSizeChangeListener and pauses, so the user has to press
     * play. setVideoProgress(0) then draws the position and starts the one-second refresh loop.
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

                // Asks for landscape again when the current configuration is anything other than
                // portrait.
                if (isConfigurationLand()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//重设横屏了
                }
                isPause = true;
            }

        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Starting again on completion makes the video loop.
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
            // Acts only after onPrepared has stored a non-zero size, and only when the reported
            // size differs. The new size is read from mp rather than from the arguments, and the
            // scaling mode is applied again.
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
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The first two codes are ignored and the third shows a toast. Any other code is
            // stored in message and messageCode and logged.
            switch (what) {
                case -10001:
                case -1010:
                    break;
                case -1004:
                    AbToastUtil.showToast(mContext, "文件或网络相关错误");
                    break;
                default:
                    message = "Error Unknown,extra:" + extra;
                    messageCode = what;
                    Log.e(TAG, "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
            }
            return false;//return true的话不走OnCompletion
        }
    };

    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            Log.e(TAG, "onInfo, what:" + what + ",extra:" + extra);
            switch (what) {
                // 701 and 702 are only logged. 40020 makes the player reload playPath in fast
                // reload mode.
                case 701:
                    AbLogUtil.e("neterror", "开始缓存");
                    break;
                case 702:
                    AbLogUtil.e("neterror", "缓存结束");
                    break;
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
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dealTouchEvent(v, event);
            // Returning false leaves the event unconsumed, so the surface view still receives it
            // after the flag flips.
            return false;
        }
    };
    /**
     * Each UPDATE_SEEKBAR message calls setVideoProgress(0), which queues the next one a second
     * later. The refresh repeats until onDestroy removes the pending message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_SEEKBAR:
                    setVideoProgress(0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registers every player listener and the seek bar listener on the surface view, then keeps
     * the player that init returns.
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
     * Shows a notice that cannot be cancelled. Its button does nothing beyond closing the dialog.
     */
    private void endDialogView() {
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("视频播放结束").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).setCancelable(false).show();
    }

    /**
     * A positive argument is taken as the position in milliseconds; 0 or less uses the player's
     * current position. At 65000 of 180000 ms, the bar gets max 180000 and progress 65000, and the
     * text shows the formatted duration. Returns -1 when there is no player.
     */
    public int setVideoProgress(int currentProgress) {
        if (ksyMediaPlayer == null) {
            return -1;
        }
        long temp = currentProgress > 0 ? currentProgress : ksyMediaPlayer.getCurrentPosition();
        long duration = ksyMediaPlayer.getDuration();
        if (temp >= 0) {
            String progress = Strings.millisToString(temp) + "/" + Strings.millisToString(duration);
            mHalfSeerBar.setMax((int) duration);
            mHalfSeerBar.setProgress((int) temp);
            mTvHalfVideoTime.setText(Strings.millisToString(duration));
        }
        // Clearing before sending keeps a single pending refresh, even when both the seek bar and
        // the handler call this.
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_SEEKBAR);
            mHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 1000);
        }
        return (int) temp;
    }

    private boolean isConfigurationLand() {
        // Any orientation other than portrait counts as landscape, including an undefined one.
        return Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation;
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. The setProgress calls from setVideoProgress arrive with
            // fromUser false, so they never feed back into seekTo. Progress is in milliseconds
            // because the bar's max is set to the duration.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is stopped, released and set to null, so onDestroy skips its own release.
        ksyMediaPlayer.stop();
        ksyMediaPlayer.release();
        ksyMediaPlayer = null;
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending refresh ends the one-second loop.
        mHandler.removeMessages(UPDATE_SEEKBAR);
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
        }
    }

    private int messageCode;
    private String message;

    private void dealTouchEvent(View v, MotionEvent event) {

        // Only the flag changes, and nothing else reacts to a touch.
        mPlayerPanelShow = !mPlayerPanelShow;
    }


}
