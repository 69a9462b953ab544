/*
 * Shows an action menu for one chat peer, whose id and current blacklist state arrive as Intent
 * extras. The base-class hooks read those extras, bind the four clickable views and label the
 * blacklist entry. A click then opens the peer's social home page, closes the menu, or calls
 * IMService to add the peer to the blacklist or remove it. Both blacklist callbacks share
 * progressDialog: the start callback shows it, and the success and failure callbacks dismiss it. A
 * confirmed change is written to the static ConversationActivity.isBlack, and then the menu
 * finishes.
 */
package com.taldabex.community.global.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.activity.MineHouseSelectedActivity;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.im.httpservice.IMService;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImMoreActivity extends QDBaseActivity implements View.OnClickListener {
    private IMService mIMService;
    private TextView indexTv/*首页*/, blacklistTv/*黑名单*/;
    private TextView cancelBtn;
    /**
     * Set to this in onQdCreate and used as the context for navigation, the service, the loading
     * dialog and the toasts.
     */
    private Activity mContext;
    /**
     * Blacklist state at launch; it picks the label in getData and decides whether a blacklist
     * click removes or adds. It is not updated after a successful call, because the menu finishes
     * at that point.
     */
    private boolean isBlack;
    /**
     * Shared by both blacklist callbacks; it stays null until the first request starts.
     */
    private Dialog progressDialog;
    private static final int SELECTHOUSE_REQUEST_CODE = 3;
    private static final int REFRESH_REQUEST_CODE = 4;
    /**
     * A one-element array built in onQdCreate, passed as is to both IMService blacklist calls.
     */
    private String[] targetIds;
    private TextView containerBg;

    @Override
    protected void onQdCreate(Bundle arg0) {
        setContentView(R.layout.im_more);
        mContext = this;
        // Wraps the single "targetId" extra in an array. getExtras() returns null when the Intent
        // carries no extras, so the launcher has to supply them, and a missing key leaves a null
        // element.
        targetIds = new String[]{getIntent().getExtras().getString("targetId")};
        // A missing "isBlack" extra means false, so the menu then offers to add the peer.
        isBlack = getIntent().getBooleanExtra("isBlack", false);
        mIMService = new IMService(mContext);
    }

    @Override
    protected void initView() {
    	containerBg = (TextView) findViewById(R.id.header_action_back);
        indexTv = (TextView) findViewById(R.id.indexTv);
        blacklistTv = (TextView) findViewById(R.id.blacklistTv);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
    }

    @Override
    protected void setListener() {
    	containerBg.setOnClickListener(this);
        indexTv.setOnClickListener(this);
        blacklistTv.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // The back header and cancel both just finish; only the blacklist entry makes a network
        // call.
        switch (v.getId()) {
            case R.id.header_action_back:
                //退出
                finish();
                break;
            case R.id.indexTv:
                //首页
                if (targetIds.length > 0) {
                    PageCtrl.start2SocialUserHomeActivity(mContext, targetIds[0]);
                    finish();
                }
                break;
            case R.id.blacklistTv:
                //黑名单
                if (isBlack) {
                    // Removal: the start callback shows the loading dialog, then success dismisses
                    // it and parses the body. Only a JSON "code" of "200" shows the toast, clears
                    // ConversationActivity.isBlack and finishes. Any other code, or a body that
                    // does not parse, leaves the menu open with no message.
                    mIMService.unBlack(targetIds, new BaseHttpRequestCallBack() {
                        @Override
                        public void onSuccessCallBack(String result) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            try {
                                JSONObject jo = new JSONObject(result);
                                if (jo.optString("code").equals("200")) {
                                    Toast.makeText(ImMoreActivity.this.mContext, "从黑名单中解除", Toast.LENGTH_SHORT).show();
                                    ConversationActivity.isBlack = false;
                                    ImMoreActivity.this.finish();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onStartCallBack() {
                            // The returned dialog is stored so the success and failure callbacks
                            // can dismiss it.
                            progressDialog = AlertUtil.showLoadingDialog(ImMoreActivity.this.mContext, progressDialog);
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            // A failed request only dismisses the dialog; the menu stays open for
                            // another try.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Like removal, addition counts only when the response JSON has code "200".
                    mIMService.addBlack(UserInfoUtil.getAccountID(), targetIds, new BaseHttpRequestCallBack() {
                        @Override
                        public void onSuccessCallBack(String result) {

                            // Dismissal here also checks isShowing, so a dialog that is already
                            // hidden is left alone.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                JSONObject jo = new JSONObject(result);
                                if (jo.optString("code").equals("200")) {
                                    Toast.makeText(ImMoreActivity.this.mContext, "已经添加到黑名单", Toast.LENGTH_SHORT).show();
                                    // Sets the shared static flag to true, so code that reads
                                    // ConversationActivity.isBlack sees the peer as blacklisted
                                    // after this menu closes.
                                    ConversationActivity.isBlack = true;
                                    ImMoreActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStartCallBack() {
                            progressDialog = AlertUtil.showLoadingDialog(ImMoreActivity.this.mContext, progressDialog);
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }

                break;
            case R.id.cancelBtn:
                //取消
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // The label reflects only the launch-time isBlack value, so onQdCreate has to have read
        // the extra first.
        if (!isBlack) {
        	blacklistTv.setText("加入黑名单");
        } else {
            blacklistTv.setText("从黑名单中解除");
        }
       
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The requestCode is not checked: any child activity returning RESULT_OK or
        // MineHouseSelectedActivity.RESULT_SELECTED makes this menu report RESULT_OK to its own
        // caller and close.
        if (resultCode == Activity.RESULT_OK || resultCode ==  MineHouseSelectedActivity.RESULT_SELECTED) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
