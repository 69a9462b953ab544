/*
 * Scrolls a ListView or GridView back to its first item in five jumps rather than one. Runnables
 * are posted 100, 200, 300, 400 and 500 ms ahead through UIHelper.postDelayed. Both methods use
 * the same stepping.
 */
package com.taldabex.community.global.func.utils;

import com.taldabex.community.framework.utils.UIHelper;
import android.widget.GridView;
import android.widget.ListView;

public class ScrollUtil {

    public static void scrollByTop(final ListView list) {

        // Read once before posting, so every step is measured from the starting position, not from
        // wherever the view is when the step runs.
        final int index = list.getFirstVisiblePosition();
        for (int i = 1; i < 6; i++) {
            final int ii = i;
            UIHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int toY = 0;
                    // Steps 1 to 4 each move back a fifth of the start (integer division), and
                    // step 5 forces 0. For index 23 the steps are 19, 15, 11, 7, 0. At index 5 or
                    // below, each step moves back one position with a floor of 0, so index 3 gives
                    // 2, 1, 0, 0, 0.
                    if (ii < 5) {
                        if (index > 5) {
                            toY = index - (index / 5 * ii);
                        } else {
                            //index <= 5 的情况
                            if (index - ii > 0) {
                                toY = index - ii;
                            } else {
                                //定位到0
                                toY = 0;
                            }
                        }
                    } else {
                        toY = 0;
                    }

                    list.setSelection(toY);
                }
            },100 * ii);
        }

    }

    public static void scrollByTop(final GridView gridView) {

        final int index = gridView.getFirstVisiblePosition();
        for (int i = 1; i < 6; i++) {
            final int ii = i;
            UIHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int toY = 0;
                    if (ii < 5) {
                        if (index > 5) {
                            toY = index - (index / 5 * ii);
                        } else {
                            //index <= 5 的情况
                            if (index - ii > 0) {
                                toY = index - ii;
                            } else {
                                //定位到0
                                toY = 0;
                            }
                        }

                    } else {
                        toY = 0;
                    }

                    gridView.setSelection(toY);
                }
            }, 100 * ii);
        }
    }
}
