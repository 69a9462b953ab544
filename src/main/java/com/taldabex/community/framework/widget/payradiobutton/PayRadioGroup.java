/*
 * Keeps checkedId, the id of the one checked PayRadioPurified row, in step with the rows. Each
 * added row gets an id if it lacks one, plus the shared childListener; a row that is already
 * checked when added takes over checkedId and unchecks the earlier row. When a row becomes
 * checked, childListener unchecks the previous row under protectFromCheckedChange, so the
 * callbacks this causes are ignored, then records the new id and notifies the listener. Unchecking
 * a row on its own leaves checkedId unchanged.
 */
package com.taldabex.community.framework.widget.payradiobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A column of pay-method rows (PayRadioPurified) of which at most one is checked, as a
 * RadioGroup keeps its buttons: checking a row unchecks the one checked before, and the listener
 * hears the newly checked row's id.
 */
public class PayRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(PayRadioGroup group, int checkedId);
    }

    /**
     * View.NO_ID while no row has been checked, and again after removeAllViews.
     */
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final PayRadioPurified.OnCheckedChangeListener childListener = new PayRadioPurified.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(PayRadioPurified payRadio, boolean isChecked) {
            // Ignores unchecks, and also the callbacks raised while the group itself is unchecking
            // the previous row.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            protectFromCheckedChange = true;
            // Checking the row that is already checked skips the uncheck but still notifies the
            // listener again.
            if (checkedId != View.NO_ID && checkedId != payRadio.getId()) {
                View previous = findViewById(checkedId);
                if (previous instanceof PayRadioPurified) {
                    ((PayRadioPurified) previous).setChecked(false);
                }
            }
            protectFromCheckedChange = false;
            setCheckedId(payRadio.getId());
        }
    };

    public PayRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PayRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:orientation from XML, falling back to vertical as the one-argument
        // constructor does.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.orientation});
        setOrientation(a.getInt(0, VERTICAL));
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof PayRadioPurified) {
            PayRadioPurified row = (PayRadioPurified) child;
            // A generated id lets findViewById find this row later, when another row gets checked.
            if (row.getId() == View.NO_ID) {
                row.setId(View.generateViewId());
            }
            row.setOnCheckedChangeWidgetListener(childListener);
            // Adding a checked row sets checkedId directly and does not notify the listener.
            if (row.isChecked()) {
                protectFromCheckedChange = true;
                if (checkedId != View.NO_ID) {
                    View previous = findViewById(checkedId);
                    if (previous instanceof PayRadioPurified) {
                        ((PayRadioPurified) previous).setChecked(false);
                    }
                }
                protectFromCheckedChange = false;
                checkedId = row.getId();
            }
        }
        super.addView(child, index, params);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        checkedId = View.NO_ID;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
}
