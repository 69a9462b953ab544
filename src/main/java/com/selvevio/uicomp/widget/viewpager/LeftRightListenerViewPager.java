/*
 * Extends ViewPager to report the drag direction, and attempts to drag past the first or last
 * page, through a callback. The constructors register one page-change listener that works on
 * shared fields: the scroll state marks an active drag, offsets compared between onPageScrolled
 * calls set the direction flags, and onPageSelected keeps currentPosition current. The last-page
 * check needs the caller to set maxPosition.
 */
package com.selvevio.uicomp.widget.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

/**
 * 左右滑动判断
 */
public class LeftRightListenerViewPager extends ViewPager {
    /**
     * 是否向左滑动
     */
    private boolean left = false;
    /**
     * 是否向右滑动
     */
    private boolean right = false;
    /**
     * 是否正在滑动
     */
    private boolean isScrolling = false;
    /**
     * Starts at -1 so the first offset of a drag, even 0, counts as a change rather than as
     * standing still.
     */
    private int lastValue = -1;
    private int maxPosition;
    private int minPosition = 0;
    private int currentPosition = 0;
    private boolean isLastLeft = true;
    /**
     * One-shot flags for the edge callbacks, re-armed each time a drag starts.
     */
    private boolean isLastRisht = true;

    public LeftRightListenerViewPager(Context context) {
        super(context);
        init();
    }

    public LeftRightListenerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.addOnPageChangeListener(listener);
    }

    /**
     * 滑动回调抽象
     */
    public interface ChangeViewCallback {
        // 左右滑动回调
        void scrollLeft();

        void scrollRight();

        // 正在滑动时回调
        void scrollChange();

        void getCurrentPageIndex(int currentPosition);
    }

    private ChangeViewCallback changeViewCallback = null;

    public void setChangeViewCallback(ChangeViewCallback changeViewCallback) {
        this.changeViewCallback = changeViewCallback;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 页面切换监听器，使用super的话是判断只能切换一个页面的，
     * 当切换到第一个或者最后一个的时候如果再继续往左或者往右滑动，也是返回当前页面（已经是第一个或者最后一个了）
     */
    public OnPageChangeListener listener = new OnPageChangeListener() {
        /*
        * 0：空闲状态，既不是正在滑动也不是正在切换页面（position）
            1：滑动状态，手指贴到屏幕那一刻起
            2：切换状态，手指完全从屏幕离开后，直至下个页面正常显示
        *
        *
        * */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (changeViewCallback != null) {
                // Every state change, including the return to idle, notifies scrollChange before
                // any direction callback.
                changeViewCallback.scrollChange();
            }
            if (state == 1) {
                //开始滑动
                isScrolling = true;
                isLastRisht = true;
                isLastLeft = true;

            } else {
                isScrolling = false;
            }
            // When settling begins the flags from the drag are consumed: left leads to scrollRight
            // and right to scrollLeft, then both are cleared so a later settle with no new drag
            // reports nothing.
            if (state == 2) {
                //开始切换页面
                if (changeViewCallback != null) {
                    if (left) {
                        changeViewCallback.scrollRight();
                    }
                    if (right) {
                        changeViewCallback.scrollLeft();
                    }
                }
                left = right = false;
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffest,
                                   int positionOffsetPixels) {
           /*
            position：当前页面，及你点击滑动的页面 （offest:偏移）
            offset:当前页面偏移的百分比
            offsetPixels:当前页面偏移的像素位置
           */


            if (isScrolling) {
                // A falling offset sets right and a rising one sets left; for example, offsets 0,
                // 40, 90 during a drag leave left true.
                if (lastValue > positionOffsetPixels) {
                    right = true;
                    left = false;
                } else if (lastValue < positionOffsetPixels) {
                    right = false;
                    left = true;
                } else if (lastValue == positionOffsetPixels) {
                    // An unchanged offset while dragging is read as pushing against an edge: on
                    // page 0 scrollLeft fires, on maxPosition scrollRight fires, each at most once
                    // per drag. If maxPosition is still 0, only the first branch can fire.
                    right = left = false;
                    if (currentPosition == 0) {
                        //第一个
                        if (isLastLeft) {

                            if (changeViewCallback != null) {
                                changeViewCallback.scrollLeft();
                            }
                        }
                        isLastLeft = false;
                    } else if (currentPosition == maxPosition) {
                        //最后一个
                        if (isLastRisht) {

                            if (changeViewCallback != null) {
                                changeViewCallback.scrollRight();
                            }
                        }
                        isLastRisht = false;


                    }
                }
            }

            // Updated on every call, even outside a drag, so the next comparison starts from the
            // latest offset.
            lastValue = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the edge checks in onPageScrolled tied to the page the pager actually
            // selected.
            setCurrentPosition(position);

            if (changeViewCallback != null) {
                changeViewCallback.getCurrentPageIndex(position);
            }

        }
    };

}
