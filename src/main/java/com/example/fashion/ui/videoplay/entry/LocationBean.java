/*
 * Holds a view's bounding coordinates together with the good it shows, so a position can be
 * matched back to its view and data.
 */
package com.example.fashion.ui.videoplay.entry;

import android.view.View;

/**
 * x1,x2指的是View的坐标,y1,y2同理;
 */
public class LocationBean {

    private int mX1;
    private int mX2;
    private int mY1;
    private int mY2;
    /**
     * The good shown by mView, kept with the coordinates so a match yields the data directly.
     */
    private GoodListBean1 mTag;
    private View mView;

    public int getmX1() {
        return mX1;
    }

    public void setmX1(int mX1) {
        this.mX1 = mX1;
    }

    public int getmX2() {
        return mX2;
    }

    public void setmX2(int mX2) {
        this.mX2 = mX2;
    }

    public int getmY1() {
        return mY1;
    }

    public void setmY1(int mY1) {
        this.mY1 = mY1;
    }

    public int getmY2() {
        return mY2;
    }

    public void setmY2(int mY2) {
        this.mY2 = mY2;
    }

    public GoodListBean1 getmTag() {
        return mTag;
    }

    public void setmTag(GoodListBean1 mTag) {
        this.mTag = mTag;
    }

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    /**
     * Arguments come as x1, x2, y1, y2, both x values before the y values, not as corner pairs;
     * swapping them silently mixes the axes.
     */
    public LocationBean(int x1, int x2, int y1, int y2, GoodListBean1 tag, View view) {
        this.mX1 = x1;
        this.mX2 = x2;
        this.mY1 = y1;
        this.mY2 = y2;
        this.mTag = tag;
        this.mView = view;
    }
}
