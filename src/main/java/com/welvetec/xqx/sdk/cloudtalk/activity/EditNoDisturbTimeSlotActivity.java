/*
 * Lets the user edit a do-not-disturb time range as two "HH:MM" texts, a start and an end, using
 * three wheels: one picks which text is being edited and the other two pick hour and minute. The
 * texts are loaded from SettingDelegate when the screen is built. Each hour or minute change
 * rewrites two characters of the selected text in place, and switching texts moves the hour and
 * minute wheels to that text's time. The title's right button saves both texts through
 * SettingDelegate and finishes with a result telling whether the stored slot changed.
 */
package com.welvetec.xqx.sdk.cloudtalk.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.AbstractWheelView;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.delegate.SettingDelegate;
import com.welvetec.xqx.sdk.common.bean.QTalkSettings;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

/**
 * 免打扰时段设置界面
 *
 */

public class EditNoDisturbTimeSlotActivity extends QtalkBaseActivity
        implements View.OnClickListener, OnWheelChangedListener {
    private static final String TAG = "QTALK/EditNoDisturbTimeSlotActivity";

    /**
     * Node wheel item for the start time; item 1 is the end time.
     */
    private static final int FROM_INDEX = 0;
    /**
     * Used both as the minimum token or slot count in loadTimeSlot and initView and as the
     * two-character width replaced in onChanged.
     */
    private static final int END_INDEX = 2;
    private static final int VISIBLE_ITEMS = 7;
    private static final int MAX_HOUR = 23;
    private static final int MAX_MINUTE = 59;
    /**
     * Offset of the minutes in "HH:MM", just past the colon; with width 2 the minute digits are
     * characters 3 and 4.
     */
    private static final int MINUTE_OFFSET = 3;

    private static final String TIME_FORMAT = "%02d";

    private TextView fromView;
    private TextView endView;

    /**
     * The text that hour and minute changes are written into; it is set only to fromView or
     * endView.
     */
    private TextView currentView;

    private AbstractWheelView nodeWheel;
    private AbstractWheelView hourWheel;
    private AbstractWheelView minuteWheel;

    /**
     * Because each wheel lists values from 0 upward, the parsed number is also the item index, so
     * "07:45" selects hour item 7 and minute item 45. Null or a text with no colon leaves the
     * wheels as they are. A non-numeric part makes Integer.valueOf throw NumberFormatException.
     */
    private void loadTimeSlot(String timeSlot) {
        if (timeSlot == null) return;
        String[] timeToken = timeSlot.split(":");
        if (timeToken.length < END_INDEX) return;
        hourWheel.setCurrentItem(Integer.valueOf(timeToken[0]));
        minuteWheel.setCurrentItem(Integer.valueOf(timeToken[1]));
    }

    /**
     * Must run after the base class has set the content view, since it looks up views and sets the
     * title text.
     */
    private void initView() {
        setTitleText(R.string.no_disturb_time_slot);
        setTitleRightTextAndColor(getString(R.string.confirm), getResources().getColor(R.color.common_textOrange));

        fromView = (TextView) getView(R.id.time_slot_from);
        endView = (TextView) getView(R.id.time_slot_end);

        nodeWheel = (AbstractWheelView) getView(R.id.time_slot_spinner_node);
        hourWheel = (AbstractWheelView) getView(R.id.time_slot_spinner_hour);
        minuteWheel = (AbstractWheelView) getView(R.id.time_slot_spinner_minute);

        getView(R.id.time_slot_from_parent).setOnClickListener(this);
        getView(R.id.time_slot_end_parent).setOnClickListener(this);

        Drawable divider = getResources().getDrawable(R.drawable.qctalk_common_line);
        String[] nodeArray = this.getResources().getStringArray(R.array.no_disturb_time_slot_node);
        nodeWheel.setViewAdapter(new ArrayWheelAdapter<>(this, nodeArray));
        nodeWheel.setVisibleItems(VISIBLE_ITEMS);
        nodeWheel.setSelectionDivider(divider);
        nodeWheel.setInterpolator(new AnticipateOvershootInterpolator());
        nodeWheel.setSelectorPaintCoeffAnimEnable(false);
        nodeWheel.setCurrentItem(FROM_INDEX);

        // Editing starts on the start time, matching node item FROM_INDEX.
        currentView = fromView;

        // Cyclic wheels of 00-23 and 00-59 with two-digit labels, so scrolling past either end
        // wraps around.
        hourWheel.setViewAdapter(new NumericWheelAdapter(this, 0, MAX_HOUR, TIME_FORMAT));
        hourWheel.setVisibleItems(VISIBLE_ITEMS);
        hourWheel.setCyclic(true);
        hourWheel.setSelectionDivider(divider);
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        hourWheel.setSelectorPaintCoeffAnimEnable(false);

        minuteWheel.setViewAdapter(new NumericWheelAdapter(this, 0, MAX_MINUTE, TIME_FORMAT));
        minuteWheel.setVisibleItems(VISIBLE_ITEMS);
        minuteWheel.setCyclic(true);
        minuteWheel.setSelectionDivider(divider);
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        minuteWheel.setSelectorPaintCoeffAnimEnable(false);

        // The texts are filled only when at least a start and an end are stored. Otherwise both
        // keep the layout's text and the wheels stay at item 0.
        String[] timeSlotArray = SettingDelegate.getInstance().getNoDisturbTimeSlots();
        if (timeSlotArray.length >= END_INDEX) {
            // EDITABLE buffers are needed because onChanged edits the text through
            // getEditableText, which returns null for non-editable text.
            fromView.setText(timeSlotArray[0], TextView.BufferType.EDITABLE);
            endView.setText(timeSlotArray[1], TextView.BufferType.EDITABLE);

            loadTimeSlot(timeSlotArray[0]);
        }

        // Listeners are added last so the setCurrentItem calls made while loading do not rewrite
        // the texts.
        nodeWheel.addChangingListener(this);
        hourWheel.addChangingListener(this);
        minuteWheel.addChangingListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.qctalk_setting_no_disturb_time_slot;
    }

    @Override
    protected QtalkBaseActivity.TitleMode getTitleMode() {
        return TitleMode.WITH_BOTTOM_LINE;
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        LogUtils2.logWithTag(TAG, "AbstractWheel..onChanged...oldValue:%d,newValue:%d", oldValue, newValue);
        int id = wheel.getId();
        int start = -1;
        if (id == R.id.time_slot_spinner_node) {
            currentView = newValue == 0 ? fromView : endView;
            loadTimeSlot(currentView.getEditableText().toString());
            return;
        } else if (id == R.id.time_slot_spinner_hour) {
            start = 0;
        } else if (id == R.id.time_slot_spinner_minute) {
            start = MINUTE_OFFSET;
        }
        currentView.getEditableText().replace(start, start + END_INDEX, String.format(TIME_FORMAT, newValue));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.time_slot_from_parent) {
            currentView = fromView;
            nodeWheel.setCurrentItem(0, true);
        } else if (id == R.id.time_slot_end_parent) {
            currentView = endView;
            nodeWheel.setCurrentItem(1, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onTitleRightClick() {
        String fromTime = fromView.getEditableText().toString();
        String endTime = endView.getEditableText().toString();
        boolean saveSuccess = false;

        QTalkSettings settings = SettingDelegate.getInstance().getSettings();
        if (settings != null) {
            String old = settings.getNoDisturbTimeSlot();
            SettingDelegate.getInstance().setNoDisturbTimeSlot2(fromTime, endTime);
            // Settings are read again after saving so the comparison uses the value as stored now.
            settings = SettingDelegate.getInstance().getSettings();
            String cur = settings.getNoDisturbTimeSlot();
            if (old == null || !old.equals(cur)) {
                saveSuccess = true;
                showToast(R.string.save_no_disturb_time_success);
            }
        }

        if (saveSuccess) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

}
