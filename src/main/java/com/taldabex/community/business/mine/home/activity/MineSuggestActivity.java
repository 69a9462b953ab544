/*
 * Collects a free-text suggestion and submits it for the current member. A text watcher keeps a
 * character counter in step with the input. The confirm button calls submitSuggestion only while
 * no submission is running, guarded by the submitting flag. A successful reply shows a thank-you
 * toast and closes the page; an unsuccessful one shows the server's message. Page statistics start
 * in onResume and end in onPause.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.mine.request.SuggestionModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class MineSuggestActivity extends QDBaseTitleActivity implements View.OnClickListener{

    private EditText suggestContent;
    private TextView confirmBtn;
    private TextView countText;

    /**
     * Set to this activity in onQdCreated; the toasts in the request callbacks use it.
     */
    private Context context;

    /**
     * True from the confirm tap until the request's onAfter, so taps in between send nothing.
     */
    private boolean submitting;
    private SuggestionModel suggestRequest;

    @Override
    protected String getTitleText() {
        return getString(R.string.suggest);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_suggest;
    }

    @Override
    public void onResume() {
        StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.suggest);
        super.onResume();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        context = this;
        suggestRequest = new SuggestionModel();
    }

    @Override
    public void onPause() {
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.suggest);
        super.onPause();
    }

    @Override
    protected void initView() {
        suggestContent = (EditText) findViewById(R.id.suggest_content);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        countText= (TextView) findViewById(R.id.countTv);
    }

    @Override
    protected void setListener() {
        confirmBtn.setOnClickListener(this);
        suggestContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current length rather than the change counts, so the counter
                // shows for example "12/140". The 140 is only displayed here.
                countText.setText(suggestContent.getText().length()+"/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Setting the flag before the request starts means a second fast tap finds it
                // already true.
                if (!submitting){
                    submitting = true;
                    submitSuggestion();
                }
                break;
            default:
                break;
        }
    }

    private void submitSuggestion(){
        suggestRequest.setMemberId(UserCache.getMemberIdString());
        suggestRequest.setSuggestion(suggestContent.getText().toString());
        suggestRequest.request(new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (response.isSuccess()){
                    Toast.makeText(context, "提交成功，感谢你的意见", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String errorMsg) {

            }

            @Override
            public void onAfter(QDResponse data, Exception e) {
                super.onAfter(data, e);
                // Cleared in onAfter rather than in the success branch, so an unsuccessful reply
                // also re-enables the button.
                submitting = false;
            }
        });
    }
}
