/*
 * Draws the wheel itself instead of holding child views. For each visible row it asks the adapter
 * to rebind one reused item view, lays it out at row height, and draws it shifted by its distance
 * from the current item plus mScrollingOffset. Drags feed doScroll, which turns accumulated offset
 * into whole-row changes of mCurrentItem and keeps the remainder; on release the remainder snaps
 * to the nearest row. Changing listeners hear each index change, and scrolling listeners hear the
 * start and finish of each drag.
 */
package com.example.fashion.weight.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torsano.lib.ext.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of the adapter's items: the current item sits between two lines in the middle,
 * visibleItems rows show. Dragging moves the items; on release the nearest item becomes current.
 */
public class WheelView extends View {

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean mCyclic;
    /** How far, in px, the items are moved down from where the current item sits at rest. */
    private int mScrollingOffset;
    private int mItemHeight;
    private boolean mScrolling;
    private float mLastY;
    private View mItemView;
    private final int mTouchSlop;
    private final Paint mLinePaint = new Paint();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setColor(0xFFDDDDDD);
    }

    /**
     * Drops the cached item view and row height, since both came from the old adapter, and
     * re-measures because the wheel's height depends on row height.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        mItemView = null;
        mItemHeight = 0;
        mScrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Makes index current, telling the changing listeners if it differs from the current one. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // In cyclic mode an out-of-range index wraps: -1 with 10 items gives (-1 % 10 + 10) %
            // 10 = 9. Otherwise the call is ignored.
            index = (index % count + count) % count;
        }
        // Resetting the offset puts the new item exactly between the lines.
        mScrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /** Height of one row: that of the first item's view, or 40 dp without items. */
    private int getItemHeight() {
        // Measured once from item 0 and cached, and used for every row. The 40 dp fallback isn't
        // cached, so a later call measures again once items exist.
        if (mItemHeight == 0) {
            if (getItemsCount() > 0) {
                View item = mViewAdapter.getItem(0, null, null);
                item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                mItemHeight = item.getMeasuredHeight();
            }
            if (mItemHeight == 0) {
                return (int) (40 * getResources().getDisplayMetrics().density);
            }
        }
        return mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for visibleItems rows, e.g. 5 rows of 40 px ask for 200 px, within the
        // parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        // top is the upper line of the middle row, which centres the current item.
        float top = (getHeight() - itemHeight) / 2f;
        // Draws one extra row on each side (3 each way for 5 visible), so rows sliding in during a
        // drag appear before they reach the edge.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic && count > 0) {
                index = (index % count + count) % count;
            }
            if (index < 0 || index >= count) {
                continue;
            }
            // The single view is rebound for each row and drawn straight onto the canvas; it is
            // never attached to the view tree.
            mItemView = mViewAdapter.getItem(index, mItemView, null);
            mItemView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            mItemView.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            canvas.translate(0, top + i * itemHeight + mScrollingOffset);
            mItemView.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger moves past the touch slop from the down
                // point, so taps don't scroll.
                if (!mScrolling && Math.abs(event.getY() - mLastY) > mTouchSlop) {
                    mScrolling = true;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (mScrolling) {
                    doScroll((int) (event.getY() - mLastY));
                    // mLastY advances only while scrolling, so the first step includes the slop
                    // distance already travelled.
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    // Settle on the nearest item.
                    int itemHeight = getItemHeight();
                    // With 40 px rows, offset 25 passes half a row and scrolls 15 more, which
                    // doScroll turns into the previous item at offset 0. Offset 10 instead scrolls
                    // back by 10.
                    if (mScrollingOffset > itemHeight / 2) {
                        doScroll(itemHeight - mScrollingOffset);
                    } else if (mScrollingOffset < -itemHeight / 2) {
                        doScroll(-itemHeight - mScrollingOffset);
                    } else {
                        doScroll(-mScrollingOffset);
                    }
                    mScrolling = false;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
            default:
                break;
        }
        // Once items exist, every event is consumed, so the wheel keeps the whole gesture.
        return true;
    }

    /** Moves the items by delta px (down when positive); each whole row passed changes the item. */
    private void doScroll(int delta) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        mScrollingOffset += delta;
        // Integer division truncates toward zero: offset 90 with 40 px rows gives rows 2, index
        // current−2 and offset 10; offset −90 gives index current+2 and offset −10.
        int rows = mScrollingOffset / itemHeight;
        int index = mCurrentItem - rows;
        int offset = mScrollingOffset - rows * itemHeight;
        if (mCyclic) {
            // Cyclic wheels wrap the index and keep the remaining offset unclamped.
            index = (index % count + count) % count;
        } else if (index <= 0) {
            // The first item can't move below the middle, nor the last above it.
            index = 0;
            offset = Math.min(offset, 0);
        } else if (index >= count - 1) {
            index = count - 1;
            offset = Math.max(offset, 0);
        }
        mScrollingOffset = offset;
        changeCurrentItem(index);
        invalidate();
    }
}
