/*
 * Lays out two centred text views in a column. The main label shows one of three stored texts,
 * chosen by the pull state. The sub-label shows only when a last-updated text is set. Each label
 * setter stores its text and reapplies the current state, so a change to the text on screen shows
 * at once.
 */
package com.torsano.lib.ext.widget.pulltorefrsh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header or footer of a pull-to-refresh view: a label for the pull state and a last-updated line.
 * Its height is set by PullToRefreshBase as the pull goes on.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;

    private final TextView mLabel;
    private final TextView mSubLabel;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private int mState;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel,
                  CharSequence refreshingLabel) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mPullLabel = pullLabel;
        mReleaseLabel = releaseLabel;
        mRefreshingLabel = refreshingLabel;
        mLabel = new TextView(context);
        mSubLabel = new TextView(context);
        mSubLabel.setVisibility(View.GONE);
        addView(mLabel);
        addView(mSubLabel);
        // Runs after the text views exist, because setState writes into mLabel.
        setState(STATE_PULL);
    }

    void setState(int state) {
        mState = state;
        // Any state other than refreshing or release shows the pull text.
        mLabel.setText(state == STATE_REFRESHING ? mRefreshingLabel
                : state == STATE_RELEASE ? mReleaseLabel : mPullLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        setState(mState);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        setState(mState);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        setState(mState);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        // A null label hides the line and frees its space; any non-null text, even an empty one,
        // shows it.
        mSubLabel.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }
}
