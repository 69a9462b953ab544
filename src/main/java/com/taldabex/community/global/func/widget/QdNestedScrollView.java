/*
 * Coordinates this scroll view with a HomeRecyclerView's pull-to-refresh during touch
 * interception. At scroll position 0 a gesture's down point is recorded; downward moves are
 * forwarded to the list as pulls and left unintercepted. An upward move ends tracking and releases
 * any forwarded pull, and up or cancel does the same.
 */
package com.taldabex.community.global.func.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * @Description: 处理消息流跟下拉刷新刷新控制关系
 */
public class QdNestedScrollView extends NestedScrollView {

    private HomeRecyclerView homeRecyclerView;

    private float downY;
    private float downX;
    private float moveY;
    private float moveX;
    private float dragDistance;

    private int downScrollY;

    /**
     * Set once a pull has been forwarded in the current gesture, so a release is sent only after
     * at least one pull.
     */
    private boolean pullForwarded;

    private boolean interceptEnabled;

    public QdNestedScrollView(Context context) {
        super(context);
    }


    public HomeRecyclerView getHomeRecyclerView() {
        return homeRecyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any intercepted event that arrives at scroll position 0 re-arms tracking, including
        // moves in the middle of a gesture.
        if (getScrollY() == 0) {
            interceptEnabled = true;
        }

        if (interceptEnabled) {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    downX = ev.getX();

                    downScrollY = getScrollY();

                    dragDistance = 0;
                    pullForwarded = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = ev.getY();
                    moveX = ev.getX();

                    // Positive when the finger has moved up: a down at 300 and a move to 250 give
                    // 50, while a move to 340 gives -40 and takes the pull branch.
                    dragDistance = downY - moveY;

                    if (dragDistance > 0) {
                        //向上滑动
                        interceptEnabled = false;
                        if (pullForwarded && homeRecyclerView != null) {
                            homeRecyclerView.releasePull();
                        }
                        pullForwarded = false;
                    } else {
                        if (homeRecyclerView != null) {
                            // Forwards only when the down point, shifted by the scroll offset at
                            // down, lies within the list's height: height 800 with downScrollY 0
                            // and downY 300 forwards, while downY 900 does not.
                            if(homeRecyclerView.getHeight() > downScrollY + downY) {
                                homeRecyclerView.dispatchPullMove(downY, moveY, downX, moveX);
                                pullForwarded = true;
                            }
                        }

                        // Every downward or zero move returns false, forwarded or not, so this
                        // view does not take the gesture from its children.
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    interceptEnabled = false;

                    if (homeRecyclerView != null) {
                        // A release is sent only for a gesture that began inside the list and
                        // that forwarded a pull.
                        if(homeRecyclerView.getHeight() > downScrollY + downY) {
                            //结束滑动
                            if(pullForwarded)
                                homeRecyclerView.releasePull();
                        }
                    }
                    pullForwarded = false;
                    break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setHomeRecyclerView(HomeRecyclerView homeRecyclerView) {
        this.homeRecyclerView = homeRecyclerView;
    }


    public QdNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QdNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
