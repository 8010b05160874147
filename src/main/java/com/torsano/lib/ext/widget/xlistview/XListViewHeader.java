/*
 * Pull-to-refresh header whose visible height and label are set from outside. It wraps an inflated
 * container that starts at height 0 with bottom gravity, so raising the height through
 * setVisiableHeight reveals the content from the bottom up. setState moves between normal, ready
 * and refreshing, changing the hint text and the arrow's visibility and restarting the arrow's
 * frame animation. A call with the current state does nothing.
 */
package com.torsano.lib.ext.widget.xlistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsano.lib.R;

public class XListViewHeader extends LinearLayout {
    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mExtTextView;//下拉刷新扩展文本

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    /**
     * The last applied state; setState compares against it, so it changes only at the end of
     * setState.
     */
    private int mState = STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    /**
     * Milliseconds for each rotation animation.
     */
    private final int ROTATE_ANIM_DURATION = 180;


    private AnimationDrawable animationDrawable;


    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }


    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LinearLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0);

        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.ex_xlistview_header, null);
        // The container is added with LinearLayout params, which setVisiableHeight later casts
        // back to that type.
        addView(mContainer, lp);
        // Bottom gravity keeps the content pinned to the lower edge while the header height grows.
        setGravity(Gravity.BOTTOM);
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        mExtTextView = (TextView) findViewById(R.id.xlistview_header_ext);

        mRotateUpAnim = new RotateAnimation(0.0f, -360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
        // The cast needs the arrow image's drawable to be an AnimationDrawable and throws if the
        // layout gives it another type; the animation starts at once.
        animationDrawable = (AnimationDrawable) mArrowImageView.getDrawable();
        animationDrawable.start();

    }

    public void setColor(int color) {
        mContainer.setBackgroundResource(color);
    }

    public void setState(int state) {

        // A repeat call with the current state is ignored, so text and arrow are not reset.
        if (state == mState) return;

        // Hides the arrow for every target but refreshing; the normal and ready cases below may
        // show it again.
        if (state == STATE_REFRESHING) { // 显示进度
            animationDrawable.start();
            mArrowImageView.setVisibility(View.VISIBLE);
        } else {
            mArrowImageView.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                if (mState == STATE_READY) {

                }
                // Coming back from refreshing shows the arrow again: refreshing to normal ends
                // with it visible, while ready to normal leaves it hidden.
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
                mHintTextView
                        .setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mArrowImageView.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                    mHintTextView
                            .setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                mHintTextView
                        .setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }
        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped, so -20 becomes 0 and hides the header.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
                .getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, which lags a setVisiableHeight call until the next layout
        // pass.
        return mContainer.getHeight();
    }

}
