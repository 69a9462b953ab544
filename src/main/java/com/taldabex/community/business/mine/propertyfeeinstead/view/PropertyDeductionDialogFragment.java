/*
 * Shows a confirm dialog for a withheld property-fee payment that can only be confirmed once the
 * user ticks an agreement checkbox. The confirm button's enabled state mirrors the checkbox: it is
 * set once when data loads and again on each toggle. Tapping the agreement text opens a web page
 * at a configured URL, cancel only closes the dialog, and confirm tells the listener before
 * closing it. The views are found in initView, and setListener and updateView use them, so
 * initView must have run before either of the others.
 */
package com.taldabex.community.business.mine.propertyfeeinstead.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.config.SendCountDownTimer;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.framework.fragment.QDBaseDialogFragment;

/**
 * Description :代缴物业费   代扣dialog
 */

public class PropertyDeductionDialogFragment extends QDBaseDialogFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private RelativeLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementDescView;
    private TextView descView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Set through newInstance and kept in a field, not in the argument bundle; confirm checks it
     * for null before calling it.
     */
    private DeductionConfirmListener deductionListener;

    public static PropertyDeductionDialogFragment newInstance(DeductionConfirmListener listener) {
        PropertyDeductionDialogFragment fragment = new PropertyDeductionDialogFragment();
        Bundle bundle = new Bundle();
        // The bundle is empty, so the fragment carries no arguments; only the listener is passed
        // in, as a field.
        fragment.setArguments(bundle);
        fragment.setDeductionListener(listener);
        return fragment;
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void getData() {
        // This first sync leaves confirm disabled unless the checkbox already starts checked.
        updateView();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_property_deduction_dialog;
    }

    private void assignViews() {
        descView = (TextView) findViewById(R.id.desc_tv);
        agreementLayout = (RelativeLayout) findViewById(R.id.agreement_layout);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement_cb);
        agreementDescView = (TextView) findViewById(R.id.agreement_desc);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void setListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        agreementDescView.setOnClickListener(this);
        agreementCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the agreement checkbox drives the button state; changes from any other compound
        // button are ignored.
        if (buttonView.equals(agreementCheckBox)) {
            updateConfirmEnabled();
        }
    }

    private void updateConfirmEnabled() {
        // Checked means enabled and unchecked means disabled, with no other condition.
        confirmButton.setEnabled(agreementCheckBox.isChecked());
    }

    @Override
    public void onClick(View v) {
        Activity activity;
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.agreement_desc:
                activity = getActivity();
                // The agreement page is opened from the hosting activity, and the dialog stays
                // open behind it.
                ActivityRouter.startWebActivity(activity, SendCountDownTimer.Agreement.propertyDeductionUrl);
                break;
            case R.id.btn_confirm:
                // The listener runs before dismiss, and the dialog still closes when no listener
                // was set.
                if (deductionListener != null) {
                    deductionListener.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }



    private void updateView() {
        updateConfirmEnabled();
    }

    public void setDeductionListener(DeductionConfirmListener listener) {
        deductionListener = listener;
    }

    public interface DeductionConfirmListener {
        void onConfirm();
    }
}
