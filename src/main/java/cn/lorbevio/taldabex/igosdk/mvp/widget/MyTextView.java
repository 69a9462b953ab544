/*
 * Extends AppCompatTextView so that each scroll change, after the base class handles it, is passed
 * to one optional RectCallback set through setOnScrollListener.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lorbevio.taldabex.igosdk.interfaces.RectCallback;

public class MyTextView extends AppCompatTextView {

    RectCallback mOnScrollListener;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RectCallback getOnScrollListener() {
        return mOnScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollListener) {
            // The new offsets come first, then the old ones, in the same order as
            // onScrollChanged's arguments.
            mOnScrollListener.onRectChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(RectCallback listener) {
        this.mOnScrollListener = listener;
    }
}
