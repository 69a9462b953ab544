/*
 * Offers four fixed report reasons for the group chat whose room id arrives in the "gcRoomId"
 * extra, and submits the chosen one through SocialService. The reason's list position plus one is
 * sent as the report type, together with the current account id and user name. On success a toast
 * is shown and the screen closes. On a server error, parse error or network failure a toast is
 * shown and the screen stays open for another choice.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.widget.SocialPopAdapter;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

/**
 * 举报
 *
 */
public class SocialReportGroupActivity extends TitleAbsBaseActivity {
    private ListView reportContentLv;
    /**
     * Order is significant: the entry at index n is sent as report type n + 1, so entries 0 to 3
     * map to types 1 to 4.
     */
    private String[] reportStr = {"营销欺诈", "低俗内容", "人身攻击", "其他理由"};
    private Dialog progressDialog;
    private SocialService socialService;
    private String gcRoomId;

    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_report_group;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.report);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new SocialService(this);
    }

    @Override
    protected void getData() {
        gcRoomId = getIntent().getStringExtra("gcRoomId");
        // The reasons are local, so the list is filled straight away without a request.
        updateView();
    }

    @Override
    protected void initView() {
        reportContentLv = (ListView) findViewById(R.id.report_content_lv);
    }

    @Override
    protected void setListener() {
        reportContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps for which AppUtil.isFastClick() returns true are ignored.
                if (!AppUtil.isFastClick()) {
                    // Example: tapping the third entry, position 2, sends report type 3.
                    reportGroup(i + 1);
                }
            }
        });
    }

    @Override
    protected void updateView() {
        // SocialPopAdapter renders the reportStr array as the list rows.
        SocialPopAdapter socialPopAdapter = new SocialPopAdapter(mContext, reportStr);
        reportContentLv.setAdapter(socialPopAdapter);
    }

    /****网络请求****/

    /**
     * 举报群聊
     */
    private void reportGroup(final int reportType) {
        // Besides the room id and type, the request carries the signed-in user's account id and
        // user name from UserInfoUtil.
        socialService.reportGroup(gcRoomId, UserInfoUtil.getAccountID(), reportType, UserInfoUtil.getUserName(), new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                progressDialog = AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The parsed value is not used; only isSuccess and getErrMsg decide the outcome.
                QDBaseParser<String> baseParser = new QDBaseParser<String>() {
                };
                try {
                    String s = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(SocialReportGroupActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; the other paths leave it open so
                        // another reason can be chosen.
                        finish();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse exception is reported as a failed report.
                    Toast.makeText(SocialReportGroupActivity.this, "举报失败", Toast.LENGTH_SHORT).show();

                }

                // Closes the dialog on the error-message and exception paths, where the
                // success-branch dismiss did not run.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A network failure shows the same failure text as a parse error, not the message
                // passed in.
                Toast.makeText(SocialReportGroupActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
