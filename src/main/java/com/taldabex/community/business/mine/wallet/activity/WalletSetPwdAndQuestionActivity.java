/*
 * Lets the user set a wallet payment password together with two security questions and their
 * answers. On creation it opens the password entry page and waits for its result under request
 * code SetPwd. An OK result stores the returned password and loads the question list from the
 * server. A cancelled result closes this screen as well. The loaded list supplies two random
 * questions with different ids, one for each row, and the confirm button is enabled only while
 * both answer boxes hold text. Confirming asks whether the user remembers the answers, then sends
 * the member id, the password and both answers in one request, and finishes with RESULT_OK on
 * success.
 */
package com.taldabex.community.business.mine.wallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.wallet.bean.WalletAnswerBean;
import com.taldabex.community.business.mine.wallet.bean.WalletQuestionBean;
import com.taldabex.community.wallet.model.WalletQuestionListModel;
import com.taldabex.community.wallet.model.WalletModifyPasswordModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.taldabex.qddialog.helper.DialogUtils;
import com.taldabex.qddialog.prompt.QDDialog;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 钱包 - 设置支付密码、支付密码问题
 */
public class WalletSetPwdAndQuestionActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Request code used when opening the password page; both the OK branch and the cancelled
     * branch of onActivityResult check it.
     */
    public final static int SetPwd = 101;

    /**
     * Set in onQdCreated and used as the context for toasts, dialogs and the empty view.
     */
    private Activity activity;

    private TextView questionDescText;

    private RelativeLayout layoutQuestion1;
    private TextView questionText1, changeBtn1;
    private EditText answerInput1;

    private RelativeLayout layoutQuestion2;
    private TextView questionText2, changeBtn2;
    private EditText answerInput2;

    private TextView confirmBtn, noticeText;

    /**
     * Starts empty and is replaced by the server list in getData; every question pick draws from
     * it.
     */
    private List<WalletQuestionBean> questionList = new ArrayList<WalletQuestionBean>();

    /**
     * Questions currently shown in rows 1 and 2; each is picked so its id differs from the
     * other's, and their ids go into the submitted answers.
     */
    private WalletQuestionBean question1, question2;

    /**
     * Password returned by the password page under the extra "pwd"; it is sent as both the
     * password and its confirmation.
     */
    private String password;

    private WalletModifyPasswordModel modifyPasswordModel;

    private WalletQuestionListModel questionListModel;

    private Dialog dialog;

    /**
     * 随机选择一个与question不同的问题
     */
    private WalletQuestionBean pickDifferentQuestion(List<WalletQuestionBean> fromList, WalletQuestionBean question) {
        WalletQuestionBean newQuestion = null;

        Random rd = new Random();

        // Draws a random index in 0..size-1 and keeps drawing while question is non-null and the
        // drawn id equals its id; with question null the first draw is returned. The list must be
        // non-empty, because nextInt needs a positive bound. Example: ids A, B, C with question B,
        // draws B, B, A return A.
        do {
            newQuestion = fromList.get(rd.nextInt(fromList.size()));
        } while (question != null && question.getId().equals(newQuestion.getId()));

        return newQuestion;
    }

    /**
     * 切换问题1
     */
    private void changeQuestion1() {
        // Excludes question2's id so row 1 stays distinct from row 2, then updates the label to
        // the new pick.
        question1 = pickDifferentQuestion(questionList, question2);
        questionText1.setText(question1.getQuestion());
    }

    /**
     * 切换问题2
     */
    private void changeQuestion2() {
        // Mirror of changeQuestion1: excludes question1's id so the two rows never show the same
        // question.
        question2 = pickDifferentQuestion(questionList, question1);
        questionText2.setText(question2.getQuestion());
    }

    /**
     * 提交答案，修改密码
     */
    private void confirmAnswers() {
        // Each answer is paired with the id of the question shown in its row, and the texts are
        // captured when confirm is tapped, before the dialog opens.
        final List<WalletAnswerBean> answers = new ArrayList<WalletAnswerBean>();
        WalletAnswerBean answer1 = new WalletAnswerBean();
        answer1.setId(question1.getId());
        answer1.setAnswer(answerInput1.getText().toString());
        answers.add(answer1);

        WalletAnswerBean answer2 = new WalletAnswerBean();
        answer2.setId(question2.getId());
        answer2.setAnswer(answerInput2.getText().toString());
        answers.add(answer2);

        // Nothing is sent until the user picks the confirming button; the other button has a null
        // listener and only dismisses.
        DialogUtils.showConfirmDialog(activity,
                "确认已经记住所输入的密码答案了吗?",
                "已经记住了",
                new QDDialog.DialogClickListener() {
            @Override
            public void onClick(QDDialog dialog) {
                // All request fields are filled on the shared model just before sending; the
                // password goes in both as the password and as its confirmation.
                modifyPasswordModel.setMemberId(UserCache.getMemberIdString());
                modifyPasswordModel.setPassword(password);
                modifyPasswordModel.setConfirmPassword(password);
                modifyPasswordModel.setQuestions(answers);

                modifyPasswordModel.request(new QDHttpParserCallback<BaseBean>() {
                    @Override
                    public void onSuccess(QDResponse<BaseBean> response) {
                        // Only a success flag closes the page with RESULT_OK for the caller;
                        // otherwise the page stays open.
                        if (response.isSuccess()) {
                            Toast.makeText(activity, "设置密码成功！", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String responseString) {
                        // Shows the raw response text as the toast message.
                        Toast.makeText(activity, responseString, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onBefore(BaseRequest baseRequest) {
                        // Calls the base onBefore first and then shows the loading indicator;
                        // onAfter hides it again.
                        super.onBefore(baseRequest);
                        showLoading();
                    }

                    @Override
                    public void onAfter(QDResponse<BaseBean> qdResponse, Exception e) {
                        hideLoading();
                    }
                });
            }
        }, "再看一看", null);
    }

    /**
     * 刷新确认按钮
     * 两个答案输入框都有内容的时候才可使用
     */
    private void refreshConfirmButton() {
        // Enabled only when both answers are non-empty; any character counts, spaces included.
        // Example: "x" and "" leaves the button disabled.
        if (answerInput1.getText().toString().length() > 0 && answerInput2.getText().toString().length() > 0) {
            confirmBtn.setEnabled(true);
        } else {
            confirmBtn.setEnabled(false);
        }
    }

    @Override
    protected void getData() {
        questionListModel.Settings().setCustomError(true);
        questionListModel.request(new QDHttpParserCallback<List<WalletQuestionBean>>() {
            @Override
            public void onSuccess(QDResponse<List<WalletQuestionBean>> response) {
                if (response.isSuccess()) {
                    // Replaces the list as a whole, then picks and shows the questions, and only
                    // after that hides the empty view.
                    questionList = response.getData();
                    updateView();
                    hideEmptyView();
                } else {
                    // A parsed response without success shows the empty view and toasts the server
                    // message; a transport error in onError shows only the empty view.
                    showEmptyView();
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError error, String responseString) {
                showEmptyView();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return this.getString(R.string.my_wallet_set_pwd);
    }

    @Override
    protected void initView() {
        questionDescText = (TextView) findViewById(R.id.set_question_desc);

        layoutQuestion1 = (RelativeLayout) findViewById(R.id.layout_question_1);
        questionText1 = (TextView) findViewById(R.id.question_1);
        changeBtn1 = (TextView) findViewById(R.id.change_question_btn_1);
        answerInput1 = (EditText) findViewById(R.id.answer_1);

        layoutQuestion2 = (RelativeLayout) findViewById(R.id.layout_question_2);
        questionText2 = (TextView) findViewById(R.id.question_2);
        changeBtn2 = (TextView) findViewById(R.id.change_question_btn_2);
        answerInput2 = (EditText) findViewById(R.id.answer_2);

        confirmBtn = (TextView) findViewById(R.id.confirm_btn);

        noticeText = (TextView) findViewById(R.id.notice);

        LinearLayout layoutQuestion = (LinearLayout) findViewById(R.id.pay_question_layout);
        // The empty view covers the question layout, and its button reruns getData, which is how a
        // failed load is retried.
        addCommonEmptyView(layoutQuestion, EmptyViewHelper.createEmptyViewWithButton(activity, R.drawable.blank_default, "暂时没有数据", "重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Questions are fetched only after the password page returns a password, so password is
        // set before any submit can happen. Cancelling that page closes this one too.
        if (resultCode == RESULT_OK && requestCode == SetPwd) {
            password = data.getStringExtra("pwd");
            getData();
        }
        if (resultCode == RESULT_CANCELED && requestCode == SetPwd) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the three buttons registered in setListener.
        switch (v.getId()) {
            case R.id.change_question_btn_1:
                changeQuestion1();
                break;
            case R.id.change_question_btn_2:
                changeQuestion2();
                break;
            case R.id.confirm_btn:
                confirmAnswers();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        activity = this;
        // Opens the password page immediately; the rest of the flow waits for its result in
        // onActivityResult.
        PageNavigator.openSetPwd(this, SetPwd);
        modifyPasswordModel = new WalletModifyPasswordModel();
        questionListModel = new WalletQuestionListModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        changeBtn1.setOnClickListener(this);
        changeBtn2.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        // Picks row 1 against the current row 2, which is null on the first load and so allows any
        // question. It then picks row 2 against the new row 1, so the two ids differ. Example:
        // with ids A and B, row 1 draws A and row 2 redraws until it gets B.
        question1 = pickDifferentQuestion(questionList, question2);
        question2 = pickDifferentQuestion(questionList, question1);

        questionText1.setText(question1.getQuestion());
        questionText2.setText(question2.getQuestion());

        // Sets the button state once for the current texts; the watchers below update it on every
        // edit of either box.
        refreshConfirmButton();

        answerInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        answerInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_wallet_activity_set_pay_question;
    }

}
