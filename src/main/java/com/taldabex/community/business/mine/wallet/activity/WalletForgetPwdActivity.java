/*
 * Lets a user who forgot the payment password prove their identity with security answers. getData
 * resets the screen texts and fetches the member's questions, showing the first two in the two
 * rows. If the request fails or returns none, it shows an empty view with a reload button. Confirm
 * pairs each row's question id with its typed answer and submits them. On success it opens the
 * set-password page with those answers under SetPwd, and an OK result from that page closes this
 * screen.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletAnswerBean;
import com.taldabex.community.business.mine.wallet.bean.WalletQuestionBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.wallet.model.WalletQuestionListRequest;
import com.taldabex.community.wallet.model.WalletSetAnswersModel;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 忘记支付密码
 **/

public class WalletForgetPwdActivity extends QDBaseTitleActivity implements View.OnClickListener {
    private Activity activity;
    /**
     * Request code for the set-password page; onActivityResult closes this screen only on
     * RESULT_OK with this code.
     */
    public static final int SetPwd = 101;

    private TextView questionDescTv;
    private RelativeLayout question1Layout;
    private TextView question1Tv;
    private TextView changeQuestion1Btn;
    private EditText answer1Et;
    private RelativeLayout question2Layout;
    private TextView question2Tv;
    private TextView changeQuestion2Btn;
    private EditText answer2Et;
    private TextView confirmBtn;
    private TextView noticeTv;

    /**
     * Server-supplied questions; index 0 feeds the first row and index 1 the second.
     */
    private List<WalletQuestionBean> questions;
    /**
     * Rebuilt on each confirm; the same list is sent to the server and then handed to the
     * set-password page.
     */
    private List<WalletAnswerBean> answers;
    private WalletQuestionListRequest questionListRequest;
    private WalletSetAnswersModel setQuestionsRequest;
    private Dialog dialog;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = this;
        questionListRequest = new WalletQuestionListRequest();
        setQuestionsRequest = new WalletSetAnswersModel();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_wallet_set_pwd);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_activity_set_pay_question;
    }

    /**
     * Runs at the start of every getData, including reloads, so it resets the title, the texts and
     * the notice listener each time.
     */
    private void init() {
        updateTitleTxt("忘记支付密码");
        questionDescTv.setText("请正确填写密保答案以验证身份");
        noticeTv.setText("如果忘记密保答案了，请点击这里");
        // Tapping the notice opens a call prompt to a fixed support number for users who no longer
        // know their answers.
        noticeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhoneUtil.showCallPrompt(activity, "4000123456");
            }
        });
    }

    @Override
    protected void initView() {
        questionDescTv = (TextView) findViewById(R.id.set_question_desc);

        question1Layout = (RelativeLayout) findViewById(R.id.layout_question_1);
        question1Tv = (TextView) findViewById(R.id.question_1);
        changeQuestion1Btn = (TextView) findViewById(R.id.change_question_btn_1);
        answer1Et = (EditText) findViewById(R.id.answer_1);

        question2Layout = (RelativeLayout) findViewById(R.id.layout_question_2);
        question2Tv = (TextView) findViewById(R.id.question_2);
        changeQuestion2Btn = (TextView) findViewById(R.id.change_question_btn_2);
        answer2Et = (EditText) findViewById(R.id.answer_2);

        confirmBtn = (TextView) findViewById(R.id.confirm_btn);

        noticeTv = (TextView) findViewById(R.id.notice);

        LinearLayout questionLayout = (LinearLayout) findViewById(R.id.pay_question_layout);
        // The empty view stands in for the question layout, and its reload button reruns getData,
        // which repeats init and the question request.
        super.addCommonEmptyView(
                questionLayout,
                EmptyViewHelper.createEmptyViewWithButton(
                        activity,
                        R.drawable.blank_default,
                        "暂时没有数据",
                        "重新加载",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                WalletForgetPwdActivity.this.getData();
                            }
                        }));
    }

    @Override
    protected void setListener() {
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        init();
        questionListRequest.setMemberId(UserCache.getMemberIdString());
        questionListRequest.Settings().setCustomError(true);
        questionListRequest.request(new QDHttpParserCallback<List<WalletQuestionBean>>() {

            @Override
            public void onError(QDResponseError error, String message) {
                showEmptyView();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(QDResponse<List<WalletQuestionBean>> response) {
                if (response.isSuccess()) {
                    questions = response.getData();
                    // A null list and an empty list both count as no data and show the empty view.
                    if (questions != null && questions.size() > 0) {
                        updateView();
                        hideEmptyView();
                    } else {
                        showEmptyView();
                    }
                } else {
                    showEmptyView();
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    protected void updateView() {
        // The questions are fixed in this flow, so the buttons that would swap them are hidden.
        changeQuestion1Btn.setVisibility(View.GONE);
        changeQuestion2Btn.setVisibility(View.GONE);
        // Row one takes the question at index 0 and row two the question at index 1.
        question1Tv.setText(questions.get(0).getQuestion());
        question2Tv.setText(questions.get(1).getQuestion());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                submitAnswers();
                break;
        }
    }

    /**
     * Each answer goes with the question id of its row: text in answer1Et is paired with
     * questions.get(0).getId(). Confirm reads questions, so it relies on the list having loaded.
     */
    private void submitAnswers() {
        answers = new ArrayList<WalletAnswerBean>();
        WalletAnswerBean q1 = new WalletAnswerBean();
        q1.setId(questions.get(0).getId());
        q1.setAnswer(answer1Et.getText().toString());
        answers.add(q1);
        WalletAnswerBean q2 = new WalletAnswerBean();
        q2.setId(questions.get(1).getId());
        q2.setAnswer(answer2Et.getText().toString());
        answers.add(q2);

        setQuestionsRequest.setMemberId(UserCache.getMemberIdString());
        setQuestionsRequest.setQuestions(answers);
        // The loading indicator is shown in onBefore and hidden in onAfter.
        setQuestionsRequest.request(new QDHttpParserCallback<BaseBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }

            @Override
            public void onError(QDResponseError error, String message) {

            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {

                if (response.isSuccess()) {
                    // The answers the server just accepted are passed to the set-password page,
                    // which reports back under SetPwd.
                    PageNavigator.openSetPwdWithAnswers(activity, answers, SetPwd);
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //密码已经修改完毕
        if (resultCode == RESULT_OK && requestCode == SetPwd) {
            // Any other result keeps this screen open so the user can try again.
            finish();
        }
    }
}
