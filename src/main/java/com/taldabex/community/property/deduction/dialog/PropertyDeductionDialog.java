/*
 * Shows a dialog in which the user must tick an agreement checkbox before the confirm button is
 * enabled. Confirming calls the Callback2 passed to newInstance and then dismisses the dialog. The
 * QDBaseDialogFragment superclass supplies setup hooks: getContentViewRes names the layout,
 * initView looks up the views, setListener wires the clicks and the check change, and getData sets
 * the initial confirm state. setListener and getData use the views found in initView, so they
 * depend on it having run first. Tapping the agreement text opens the property protocol page
 * through PageNavigator.openWeb.
 */
package com.taldabex.community.property.deduction.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.fragment.QDBaseDialogFragment;

/**
 * 类描述：物业抵扣
 */

public class PropertyDeductionDialog extends QDBaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //用于回调的接口
    public interface Callback2 {
        /**
         * Called when the user taps confirm, just before the dialog dismisses itself.
         */
        public abstract void onConfirm();
    }

    private Callback2 listener;

    /**
     * Attaches an empty arguments Bundle and keeps the callback in a field on the new instance
     * rather than in the arguments.
     */
    public static PropertyDeductionDialog newInstance(Callback2 callback) {
        PropertyDeductionDialog fragment = new PropertyDeductionDialog();
        fragment.setArguments(new Bundle());
        fragment.setCallback(callback);
        return fragment;
    }

    //views
    private TextView btnCancel;
    private TextView btnConfirm;

    private TextView agreementDesc;
    private CheckBox agreementCheckBox;
    private RelativeLayout agreementLayout;
    private TextView descTv;

    //init data and views

    @Override
    protected void getData() {

        // Sets the confirm button's starting enabled state from the checkbox, so confirm starts
        // disabled whenever the box starts unticked.
        updateView();
    }

    // 只有勾选协议后才能确认
    private void updateConfirmEnabled() {
        btnConfirm.setEnabled(agreementCheckBox.isChecked());
    }


    @Override
    protected void initView() {

        assignViews();

    }
    private void assignViews(){
        descTv = (TextView) findViewById(R.id.desc_tv);
        agreementLayout = (RelativeLayout) findViewById(R.id.agreement_layout);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement_cb);
        agreementDesc = (TextView) findViewById(R.id.agreement_desc);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_property_deduction_dialog;
    }

    @Override
    protected void setListener() {
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        agreementDesc.setOnClickListener(this);
        agreementCheckBox.setOnCheckedChangeListener(this);
    }

    private void updateView() {

        updateConfirmEnabled();
    }

    public void setCallback(Callback2 listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes to the agreement checkbox update the button, so each tick enables confirm
        // and each untick disables it again.
        if (buttonView.equals(agreementCheckBox)) {
            updateConfirmEnabled();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Cancel only dismisses, confirm notifies and then dismisses, and
        // the agreement text opens the protocol page while leaving the dialog open.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The listener is null when no callback was supplied. In that case confirm only
                // dismisses.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.agreement_desc:
                PageNavigator.openWeb(getActivity(), ApiUrls.ProtocolUrls.propertyProtocol);
                break;
            default:
                break;

        }
    }
}
