/*
 * Collects a phone number and a relation so family pay can be opened for another person, then asks
 * the server to check that number. Relations are loaded into a list that RelationTabAdapter shares
 * and are shown in a three-column grid. The text watcher enables submit only when the field has 11
 * or more characters and relations exist. On submit, FamilyPayCheckModel is filled with the number
 * and the selected relation type and sent. The returned status picks the next step: 2 offers to
 * register the number, 100 opens the success page, and 1 and 3 to 8 show the server message.
 */
package com.taldabex.community.business.mine.familypay.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.RecyclerGridManager;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayCheckBean;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayRelationBean;
import com.taldabex.community.business.mine.familypay.model.FamilyPayCheckModel;
import com.taldabex.community.business.mine.familypay.model.FamilyPayRelationModel;
import com.taldabex.community.familypay.adapter.RelationTabAdapter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

public class FamilyPayOpenActivity extends QDBaseTitleActivity implements View.OnClickListener {

    private EditText phoneEditText;
    private Button submitButton;
    private ImageView clearPhoneButton;
    /**
     * The adapter holds this same list; loadRelations clears and refills it, then notifies the
     * adapter.
     */
    private List<FamilyPayRelationBean> relations = new ArrayList<FamilyPayRelationBean>();
    private RecyclerView recyclerView;
    private RelationTabAdapter relationAdapter;
    private Dialog confirmDialog;
    private FamilyPayRelationModel relationModel;
    private FamilyPayCheckModel checkModel;

    private int pageIndex = 1;

    public static final String TAG = "familyPayOpenAcitivity";

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_activity_open;
    }

    /**
     * Handles both the submit button and the clear-phone icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.familyPay_open_openButton:
                // An empty field stops the submit here with a toast, before any relation check.
                if (TextUtils.isEmpty(phoneEditText.getText())) {
                    Toast.makeText(FamilyPayOpenActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no relation selected the check parameters cannot be set, so no request is
                // sent.
                if (relationAdapter.getSelectedBean() != null) {
                    checkModel.resetFamilyCheck(phoneEditText.getText().toString(), relationAdapter.getSelectedBean().getType());
                } else {
                    Toast.makeText(FamilyPayOpenActivity.this, "请选择关系", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkModel.request(new FamilyCheckCallback());
                break;
            // Clearing the text fires the watcher, which hides this icon and disables submit.
            case R.id.familyPay_open_phoneEditText_del:
                phoneEditText.setText("");
        }
    }

    @Override
    protected void initView() {
        phoneEditText = (EditText) findViewById(R.id.familyPay_open_phoneEditText);
        clearPhoneButton = (ImageView) findViewById(R.id.familyPay_open_phoneEditText_del);
        recyclerView = (RecyclerView) findViewById(R.id.familyPay_open_recyclerView);

        // Lays the relation tabs out in three columns.
        recyclerView.setLayoutManager(new RecyclerGridManager(this, 3));
        relationAdapter = new RelationTabAdapter(relations);
        recyclerView.setAdapter(relationAdapter);
        submitButton = (Button) findViewById(R.id.familyPay_open_openButton);
        // Submit starts disabled; only the phone watcher turns it on.
        submitButton.setEnabled(false);

    }

    @Override
    protected void getData() {
        loadRelations();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        relationModel = new FamilyPayRelationModel();
        checkModel = new FamilyPayCheckModel();
    }

    @Override
    protected void setListener() {
        clearPhoneButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneEditText.addTextChangedListener(phoneWatcher);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.familyPay_open_title);
    }

    /**
     * Checks run on each text change in this order. The clear icon shows whenever there is text.
     * Under 11 characters, submit is disabled. At 11 or more with no relations loaded it stays
     * disabled. Otherwise it is enabled and the keyboard is hidden. For example, 10 digits gives
     * disabled, and 11 digits with relations loaded gives enabled.
     */
    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            if (s.length() < 11) {
                submitButton.setEnabled(false);
            } else if (relations.size() <= 0) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
                hideSoftInputFromWindow();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Builds the prompt from the selected relation's remark (left out when none is selected) and
     * the typed number. "继续" opens the create-account page with both values; "取消" has no listener.
     */
    private void showConfirmDialog() {
        StringBuffer message = new StringBuffer();
        message.append("您");

        if (relationAdapter.getSelectedBean() != null) {
            message.append(relationAdapter.getSelectedBean().getRemark());
        }

        message.append("的号码").append("\n").append("(")
                .append(phoneEditText.getText().toString()).append(")")
                .append("尚未在云邻注册，您可以用此号码为对方注册一个新账户并同时为Ta开通亲情支付。");

        DialogUtils.showConfirmDialog(mContext, message.toString(), "继续", new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                PageNavigator.openFamilyPayCreateAccount(mContext, phoneEditText.getText(), relationAdapter.getSelectedBean());
            }
        }, "取消", null);
    }


    /**
     * Shows the loading indicator in onBefore and hides it in onAfter, so it brackets the check
     * request.
     */
    private class FamilyCheckCallback extends QDHttpParserCallback<FamilyPayCheckBean> {

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter(QDResponse response, Exception e) {
            super.onAfter(response, e);
            hideLoading();
        }

        @Override
        public void onSuccess(QDResponse<FamilyPayCheckBean> response) {
            if (response.isSuccess()) {
                // Routes on the check status: 2 opens the register-new-account prompt, 100 passes
                // the returned member on to the success page, 1 and 3 to 8 toast the data's
                // message, and any other status does nothing.
                switch (response.getData().getStatus()) {
                    case 2:
                        showConfirmDialog();
                        break;
                    case 100:
                        PageNavigator.openFamilyPayOpenSuccess(mContext, phoneEditText.getText(), relationAdapter.getSelectedBean(), response.getData().getMember());
                        break;
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        Toast.makeText(FamilyPayOpenActivity.this, response.getData().getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } else {
                // A non-success response shows the response-level message instead of the data's
                // message.
                Toast.makeText(FamilyPayOpenActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Empties the list before requesting. The adapter is notified only when a successful reply has
     * at least one relation, and loading shows around the call.
     */
    private void loadRelations() {
        relations.clear();
        relationModel.request(new QDHttpParserCallback<List<FamilyPayRelationBean>>() {
            @Override
            public void onSuccess(QDResponse<List<FamilyPayRelationBean>> response) {
                if (response.isSuccess()) {
                    if (response.getData().size() > 0) {
                        relations.addAll(response.getData());
                        relationAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                hideLoading();
            }

        });
    }

    /**
     * Uses the phone field's window token to close the keyboard once a full-length number is
     * typed.
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
    }

}
