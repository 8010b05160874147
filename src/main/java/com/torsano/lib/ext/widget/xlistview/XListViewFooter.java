/*
 * Inflates the footer layout into itself and maps one of four state codes to the hint text and
 * progress bar. XListView drives the state and reads it back with getState. It uses the state to
 * decide whether a pull may load and whether a release starts loading.
 */
package com.torsano.lib.ext.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsano.lib.R;

/**
 * Load-more footer of XListView: its state picks the hint text, and the progress bar shows while
 * loading.
 */
public class XListViewFooter extends LinearLayout {

    /**
     * XListView moves NORMAL to READY while dragging and READY to LOADING on release. NOMORE
     * blocks pulls until a refresh or startPullLoad.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_NOMORE = 2;
    public final static int STATE_LOADING = 3;

    private int mState = STATE_NORMAL;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ex_xlistview_footer, this);
        // These lookups must follow the inflate, which adds the children to this view.
        mProgressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        mHintTextView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        mState = state;
        // The progress bar shows only while loading; any unknown code falls back to the normal
        // hint.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        if (state == STATE_LOADING) {
            mHintTextView.setText(R.string.xlistview_header_hint_loading);
        } else if (state == STATE_READY) {
            mHintTextView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_NOMORE) {
            mHintTextView.setText(R.string.xlistview_footer_hint_nomore);
        } else {
            mHintTextView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public int getState() {
        return mState;
    }
}
