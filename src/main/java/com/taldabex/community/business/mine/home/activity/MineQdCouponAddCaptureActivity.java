/*
 * Binds a coupon to the current member from a code that is either scanned by a camera fragment or
 * typed into a dialog. Both paths go to onCheckCode, which posts the code with the member id
 * through UserCouponService. On success the coupon's template type is returned with RESULT_OK and
 * the activity finishes. On a server error or a parse failure, scanning resumes and a toast
 * explains why. The fragment is created in onQdCreate and must exist before setListener and
 * updateView use it.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.business.mine.home.webrequest.UserCouponService;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.community.session.cache.UserCache;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;

import org.json.JSONException;

@Deprecated
public class MineQdCouponAddCaptureActivity extends QDBaseActivity {

    private FrameLayout fragmentContainer;
    private CaptureFragment fragment;
    private FragmentManager fragmentManager;
    private Button couponInputBtn;
    private TextView backBtn;
    private UserCouponService userCouponService;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mine_activity_qd_coupon_add_capture);
        userCouponService = new UserCouponService(mContext);
        // The scanner fragment is created here; setListener and updateView both dereference it, so
        // this step must run first.
        fragment = new CaptureFragment();
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initView() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        couponInputBtn = (Button) findViewById(R.id.coupon_input_btn);
        backBtn = (TextView) findViewById(R.id.back_btn);
    }

    @Override
    protected void setListener() {
        fragment.setCaptureActivityOfResult(new CaptureActivityOfResult(){

            @Override
            public void getScanCodeResult(String result, long rawResult, String handleString) {
                // The viewfinder is redrawn before the server check; if the check fails,
                // continuePreview resumes scanning.
                fragment.drawViewfinder();
                onCheckCode(result,false);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineQdCouponAddCaptureActivity.this.finish();
            }
        });

        couponInputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoUtil.showInputDialog(mContext,new UserInfoUtil.RegistCodeDialogCallback() {
                    @Override
                    public void onForward(String code) {
                        // An empty typed code is rejected locally with a toast and no request is
                        // sent.
                        if(!TextUtils.isEmpty(code)){
                            onCheckCode(code,true);
                        }else{
                            Toast.makeText(mContext, "千丁券密码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void updateView() {
        // Adds the scanner fragment into fragment_container each time getData runs.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    public void onCheckCode(String code,boolean isInput) {
        // Scanned and typed codes both end here and are sent together with the member id from
        // UserCache.
        userCouponService.bingCoupons(UserCache.getMemberIdString(), code, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<MineQdCouponBean> partser = new QDBaseParser<MineQdCouponBean>(MineQdCouponBean.class) {
                };
                try {
                    MineQdCouponBean mineQdCouponBean = partser.parseJsonEntity(result);
                    // Only a successful parsed status returns a result; the "type" extra carries
                    // the bound coupon's template type to the caller.
                    if (partser.isSuccess()) {
                        Toast.makeText(mContext, "千丁券绑定成功", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.putExtra("type", mineQdCouponBean.getCouponTemplateType());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // On a server rejection, scanning resumes and the server's own error
                        // message is shown.
                        fragment.continuePreview();
                        Toast.makeText(mContext, partser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // If the JSON cannot be parsed, scanning resumes in the same way, but with a
                    // fixed retry message.
                    fragment.continuePreview();
                    Toast.makeText(mContext, "绑定失败，请重试", Toast.LENGTH_SHORT).show();
                }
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
