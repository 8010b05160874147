package com.example.fashion.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fashion.R;

/**
 * Title bar: back button (pub_tv_back, finishes the activity), title, and an optional text
 * button on the right (pub_tv_ext).
 */
public class KLTittleBar extends RelativeLayout {

    private TextView mBack;
    private TextView mTitle;
    private TextView mExt;

    public KLTittleBar(Context context) {
        super(context);
        init(context);
    }

    public KLTittleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.kl_tittle_bar, this);
        mBack = (TextView) findViewById(R.id.pub_tv_back);
        mTitle = (TextView) findViewById(R.id.pub_tv_title);
        mExt = (TextView) findViewById(R.id.pub_tv_ext);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public TextView getBack() {
        return mBack;
    }

    /** Shows text on the right; a tap on it goes to listener with the view pub_tv_ext. */
    public void setExt(String text, OnClickListener listener) {
        mExt.setText(text);
        mExt.setOnClickListener(listener);
        mExt.setVisibility(View.VISIBLE);
    }
}
