/*
 * Lets the user enter a family member's phone number, pick a relation type and check whether the
 * family-payment service can be opened for that number. getData loads the relation types into a
 * list shared with a three-column grid adapter. The text watcher enables the next button only once
 * the number has at least 11 characters and relations are loaded. A click sends the number and the
 * checked relation's type to the open-check service, and the returned status decides between a
 * toast, a registration prompt and the create-success page.
 */
package com.taldabex.community.business.mine.walletEmotion.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.RecyclerGridManager;
import com.taldabex.community.business.mine.walletEmotion.adapter.FamilyPayOpenAdapter;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayCheckBean;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayRelationBean;
import com.taldabex.community.business.mine.walletEmotion.webrequest.FamilyPayService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @description 校验绑定页面
 */
public class FamilyPayOpenActivity extends TitleAbsBaseActivity implements View.OnClickListener  {

    private EditText phoneEditText;                                                     //手机号码
    private RecyclerView recyclerView;                                                   //关系
    private Button openNextButton;                                                     //下一步
    /**
     * Shared by the relation request and the open-check request; each callback passes it into
     * showLoadingDialog on start and dismisses it only when it is non-null and showing.
     */
    private Dialog progressDialog;
    private FamilyPayOpenAdapter familyPayOpenAdapter;                                              //关系列表adapter
    /**
     * Backing list for familyPayOpenAdapter, handed to the adapter by reference in initView, so
     * filling this list and calling notifyDataSetChanged is what refreshes the grid; an empty list
     * also keeps the next button disabled.
     */
    private List<FamilyPayRelationBean> familyPayRelationBeans = new ArrayList<FamilyPayRelationBean>();
    public static final String TAG="familyPayOpenAcitivity";

    @Override
    protected String getTitleText() {
        return getString(R.string.familyPay_open_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_familypay_activity_open;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
      // The adapter is built over the shared list here, so setListener, which touches
      // openNextButton and phoneEditText, relies on this method having run first.
      phoneEditText=(EditText)findViewById(R.id.familyPay_open_phoneEditText);
        recyclerView=(RecyclerView)findViewById(R.id.familyPay_open_recyclerView);
        recyclerView.setLayoutManager(new RecyclerGridManager(this, 3));
        familyPayOpenAdapter=new FamilyPayOpenAdapter(familyPayRelationBeans);
        recyclerView.setAdapter(familyPayOpenAdapter);
        openNextButton=(Button)findViewById(R.id.familyPay_open_openButton);
        // The button starts disabled and is turned on only by the text watcher, after a number of
        // at least 11 characters is typed while relations are loaded.
        openNextButton.setEnabled(false);
    }

    @Override
    protected void setListener() {
        openNextButton.setOnClickListener(this);
        phoneEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void getData() {
        // Loading the relation types is the only data request made when the page opens; the open
        // check waits for a button click.
        doRelationRequest();
    }
    @Override
    public void onClick(View v) {
            // An empty field shows a short toast (duration 0 is Toast.LENGTH_SHORT) and sends no
            // request.
            if(TextUtils.isEmpty(phoneEditText.getText())){
                Toast.makeText(this,"请输入手机号",0).show();
                return;
            }
        // The raw editable text is passed along with the type of whichever relation the adapter
        // reports as checked; the answer arrives in openCheckCallBack.
        FamilyPayService.getInstance().getOpenCheck(phoneEditText.getText(),familyPayOpenAdapter.getCheckedRelationBean().getType(),openCheckCallBack);
    }
    /**
     * Handles the open-check reply: it closes the loading dialog, parses one FamilyPayCheckBean,
     * and acts on its status only when the parser reports success.
     */
    HttpRequestAbstractCallBack openCheckCallBack=new HttpRequestAbstractCallBack(){
        @Override
        public void onStartCallBack() {
            progressDialog= AlertUtil.showLoadingDialog(mContext, progressDialog);
        }

        @Override
        public void onSuccessCallBack(String result) {
            super.onSuccessCallBack(result);
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            QDBaseParser<FamilyPayCheckBean> baseParser= new QDBaseParser<FamilyPayCheckBean>(FamilyPayCheckBean.class) {};
            // Logs the raw server reply under TAG at error level.
            Log.e(TAG,result);
            try{
                FamilyPayCheckBean checkBean=baseParser.parseJsonObject(result);
                if (baseParser.isSuccess()){
                    // Statuses 1 and 3 to 8 just show the server's message; 2 opens the
                    // registration dialog; 100 passes the phone, the checked relation and the
                    // returned member to the create-success page. Any other status does nothing.
                    switch (checkBean.getStatus()){
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            Toast.makeText(FamilyPayOpenActivity.this,checkBean.getMessage(),0).show();
                            break;
                        case 2://注册提示框
                            alertIsOpenDialog();
                            break;
                        case 100://开通页
                            PageCtrl.start2MineWalletFamilyPayCreateSuccess(mContext,phoneEditText.getText(),familyPayOpenAdapter.getCheckedRelationBean(),checkBean.getMember());
                            break;
                    }
                }
            }catch (JSONException e) {

            }catch (Exception e) {

            }
        }

        @Override
        public void onFailureCallBack(HttpException error, String msg) {
            super.onFailureCallBack(error, msg);
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    };


    /**
     * Builds the dialog text from the checked relation's remark and the typed phone number, so
     * both must still be valid when status 2 arrives.
     */
    private void alertIsOpenDialog(){
        StringBuffer buffer=new StringBuffer();
        buffer.append("您");
        buffer.append(familyPayOpenAdapter.getCheckedRelationBean().getRemark());
        buffer.append("的号码");
        buffer.append("\n");
        buffer.append("(");
        buffer.append(phoneEditText.getText().toString());
        buffer.append(")");
        buffer.append("尚未在千丁注册，您可以用此号码为对方注册一个新账户并同时为Ta开通亲情支付。");
        AlertUtil.alert(mContext, "", buffer.toString(), "继续", "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed for every button, but only which equal to 1 goes
                        // on to the account-creation page with the same phone and relation.
                        if (which == 1) {
                            //注册账号新页面
                            PageCtrl.start2MineWalletFamilyPayCreateAccount(mContext,phoneEditText.getText(),familyPayOpenAdapter.getCheckedRelationBean());
                        }
                    }
                }).show();
    }
    private void doRelationRequest(){
        // Emptied before each request so a repeated load does not append duplicate relation
        // entries.
        familyPayRelationBeans.clear();
        FamilyPayService.getInstance().getRelationType(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                progressDialog= AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                QDBaseParser<FamilyPayRelationBean> baseParser= new QDBaseParser<FamilyPayRelationBean>(FamilyPayRelationBean.class) {};
                try{
                    List<FamilyPayRelationBean> data=baseParser.parseJsonArray(result);
                    // Items are added only when the parser reports success and the array is
                    // non-empty; otherwise the grid stays empty and the button cannot be enabled.
                    if (baseParser.isSuccess()&&data.size()>0){
                        familyPayRelationBeans.addAll(data);
                        familyPayOpenAdapter.notifyDataSetChanged();
                    }
                }catch (JSONException e) {

                }catch (Exception e) {

                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }
    private int num=1;
    //输入框监听
    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Re-evaluated on every edit: for example, typing the 11th digit with relations loaded
        // enables the button and hides the keyboard, while deleting back to 10 characters disables
        // it again.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(charSequence.length()<11){
                openNextButton.setEnabled(false);
            }else {
                if(familyPayRelationBeans.size()>0){
                    openNextButton.setEnabled(true);
                    hideSoftInputFromWindow();
                }else {
                    openNextButton.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Uses the phone field's window token, so the keyboard is closed for the window holding that
     * field.
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
    }
}
