/*
 * A two-step state machine built on firstPattern: null means the first drawing is awaited,
 * otherwise the next drawing must match it. A match saves the pattern and starts the screen-off
 * locking; a mismatch sets firstPattern back to null, so two new drawings are needed.
 * clearPatternRunnable wipes the grid after a short delay, and every new touch cancels it so it
 * cannot wipe a drawing in progress.
 */
package com.taldabex.community.global.func.gesture;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.gesture.view.LockPatternView;
import com.taldabex.community.session.cache.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the gesture password: the pattern is drawn twice, and saved for the signed-in member when
 * both match. Extra "tag_show_back" false keeps the back key from leaving the screen.
 */
public class CreateGesturePasswordActivity extends QDBaseActivity {

    private LockPatternView lockPatternView;

    private TextView tipText;

    /**
     * A copy of the first drawing, kept until the second one is checked.
     */
    private List<LockPatternView.Cell> firstPattern;

    private boolean showBack;

    /**
     * One shared instance, so removeCallbacks can cancel exactly the clear that was posted.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.gesturepassword_create);
        // Defaults to true, so back leaves the screen unless the caller passes false.
        showBack = getIntent().getBooleanExtra("tag_show_back", true);
    }

    @Override
    protected void initView() {
        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        tipText = (TextView) findViewById(R.id.gesturepwd_create_text);
        // The minimum count comes from GesturePasswordManager, so the tip and the check in
        // onPatternDrawn always agree.
        tipText.setText("绘制解锁图案，至少连接" + GesturePasswordManager.MIN_PATTERN_SIZE + "个点");
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void setListener() {
        lockPatternView.setTactileFeedbackEnabled(true);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // Cancels a clear still pending from the last attempt, which would otherwise erase
                // the new drawing halfway.
                lockPatternView.removeCallbacks(clearPatternRunnable);
            }

            @Override
            public void onPatternCleared() {
                lockPatternView.removeCallbacks(clearPatternRunnable);
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                onPatternDrawn(pattern);
            }
        });
    }

    private void onPatternDrawn(List<LockPatternView.Cell> pattern) {
        // A too-short drawing leaves firstPattern as it is, so after a first drawing a short
        // second try can simply be redrawn.
        if (pattern.size() < GesturePasswordManager.MIN_PATTERN_SIZE) {
            showWrong("至少连接" + GesturePasswordManager.MIN_PATTERN_SIZE + "个点，请重新绘制");
        } else if (firstPattern == null) {
            // A fresh list, so it cannot change along with the list the view passed in.
            firstPattern = new ArrayList<LockPatternView.Cell>(pattern);
            tipText.setTextColor(Color.BLACK);
            tipText.setText("再次绘制解锁图案");
            // After 500 ms the grid is cleared for the second drawing.
            lockPatternView.postDelayed(clearPatternRunnable, 500);
        } else if (firstPattern.equals(pattern)) {
            // Saved under the signed-in member's id, as given by UserCache.
            GesturePasswordManager.getInstance().savePattern(pattern, UserCache.getMemberIdString());
            // The receiver is registered right after saving, so locking on screen-off takes effect
            // at once.
            GesturePasswordManager.getInstance().registerScreenReceiver(getApplicationContext());
            finish();
        } else {
            // Resetting makes the user start over with two drawings rather than retrying the
            // second only.
            firstPattern = null;
            showWrong("与上次绘制不一致，请重新绘制");
        }
    }

    private void showWrong(String tip) {
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        tipText.setTextColor(Color.RED);
        tipText.setText(tip);
        // An error stays on screen for 1000 ms, twice as long as the 500 ms pause after a good
        // first drawing.
        lockPatternView.postDelayed(clearPatternRunnable, 1000);
    }

    @Override
    public void onBackPressed() {
        // With showBack false the key is swallowed and the screen stays open.
        if (showBack) {
            super.onBackPressed();
        }
    }
}
