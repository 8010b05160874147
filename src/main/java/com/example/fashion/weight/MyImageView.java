package com.example.fashion.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.fashion.R;

/**
 * Square 50 dp tag icon of a video's goods strip: a picture loaded from a URL inside a white
 * (setWhite) or red (setRed, the touched tag) frame.
 */
public class MyImageView extends ImageView {

    private final int mSize;

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSize = (int) (50 * density);
        int frame = (int) (2 * density);
        setPadding(frame, frame, frame, frame);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Loads the picture at url; through a plain target, as the view's tag holds the caller's data. */
    public void setImageResource(String url) {
        Glide.with(getContext()).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                setImageDrawable(resource);
            }
        });
    }

    public void setWhite() {
        setBackgroundColor(Color.WHITE);
    }

    public void setRed() {
        setBackgroundColor(getResources().getColor(R.color.price_item_video_play));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mSize, mSize);
    }
}
