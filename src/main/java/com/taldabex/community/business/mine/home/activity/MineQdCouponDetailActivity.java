/*
 * Shows one coupon's detail, first from the bean passed in the intent and then from a server copy
 * fetched by coupon code. getData reads the intent bean and renders it at once, then
 * requestCouponDetail replaces the bean and renders again when the response succeeds. updateView
 * builds the price, status, code, validity dates and a three-point note from whichever bean is
 * current.
 */
package com.taldabex.community.business.mine.home.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineQdCouponBean;
import com.taldabex.community.mine.request.coupon.CouponDetailModel;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.utils.DateUtil;

/**
 * 券详情页
 */
public class MineQdCouponDetailActivity extends QDBaseTitleActivity implements View.OnClickListener {

    /**
     * Intent key for the MineQdCouponBean to show. getData expects it to be present.
     */
    public static final String EXTRA_COUPON = "coupon";

    private TextView statusText;
    private RelativeLayout logoLayout;
    private ImageView logoImage;
    private TextView codeText;
    private RelativeLayout priceLayout;
    private TextView priceLabelText;
    private TextView priceText;
    private ImageView desImage;
    private RelativeLayout dateLayout;
    private TextView dateText;
    private TextView noteText;

    private MineQdCouponBean coupon;

    /**
     * Created in onQdCreated and reused by requestCouponDetail. That method relies on onQdCreated
     * having run before getData.
     */
    private CouponDetailModel couponRequest;

    @Override
    protected void initView() {
        statusText = (TextView) findViewById(R.id.coupon_status);
        logoLayout = (RelativeLayout) findViewById(R.id.logo_layout);
        logoImage = (ImageView) findViewById(R.id.qd_logo);
        codeText = (TextView) findViewById(R.id.coupon_code);
        priceLayout = (RelativeLayout) findViewById(R.id.coupon_price_layout);
        priceLabelText = (TextView) findViewById(R.id.coupon_price_logo);
        priceText = (TextView) findViewById(R.id.coupon_price);
        desImage = (ImageView) findViewById(R.id.coupon_des);
        dateLayout = (RelativeLayout) findViewById(R.id.coupon_date_layout);
        dateText = (TextView) findViewById(R.id.coupon_date);
        noteText = (TextView) findViewById(R.id.coupon_note);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.qd_coupon_detail);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_qd_coupon_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        couponRequest = new CouponDetailModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getData() {
        // Rendering the intent copy first gives content before the network returns.
        coupon = (MineQdCouponBean) getIntent().getSerializableExtra(EXTRA_COUPON);
        updateView();
        requestCouponDetail();
    }

    private void requestCouponDetail() {
        // The request is keyed by the current coupon's code. A successful response overwrites the
        // field, so later renders use the server bean.
        couponRequest.setCouponCode(coupon.getCode());
        couponRequest.request(new QDHttpParserCallback<MineQdCouponBean>() {

            @Override
            public void onSuccess(QDResponse<MineQdCouponBean> response) {
                // On a failed or unsuccessful response nothing changes, and the intent copy stays
                // on screen.
                if (response.isSuccess()) {
                    coupon = response.getData();
                    updateView();
                }
            }

            @Override
            public void onError(QDResponseError error, String errorMsg) {

            }
        });
    }

    @Override
    protected void updateView() {
        //面值
        priceText.setText(coupon.getPrice());
        //状态
        switch (coupon.getStatus()) {
            case 1:
                statusText.setText(Html.fromHtml("<font color=#292f3d>券状态: </font><font color=#ff6f21>" + "未使用" + "</font>"));
                break;
            case 2:
                statusText.setText("券状态: " + "已使用");
                break;
            case 3:
                statusText.setText("券状态: " + "已过期");
                break;
            case 4:
                statusText.setText("券状态: " + "已作废");
                break;
            case 5:
                statusText.setText("券状态: " + "未生效");
                break;
            case 6:
                statusText.setText("券状态: " + "已锁定");
                break;
        }
        //券码
        codeText.setText(coupon.getCode() + "");
        //日期
        String date = "";
        // The formatted start time comes first, followed directly by the formatted end time.
        date += DateUtil.format(coupon.getStartTime(), "") + "";
        date += DateUtil.format(coupon.getEndTime(), "");
        dateText.setText(date);
        //说明
        StringBuffer sb = new StringBuffer();

        sb.append("1. 本券适用范围：");
        // Product names are appended one after another in list order. An empty list leaves point 1
        // with just its label.
        if (coupon.getProductNoNames().size() > 0) {
            sb.append(coupon.getProductNoNames().get(0));
            for (int i = 1; i < coupon.getProductNoNames().size(); i++) {
                sb.append("" + coupon.getProductNoNames().get(i));
            }
        }
        sb.append("\n\n2. ");
        // An isExclusive value of 0 means the coupon can combine with others; any other value
        // means it cannot.
        if (0 == coupon.getIsExclusive()) {
            sb.append("本券可以与其他千丁券共同使用");
        } else {
            sb.append("本券不可以与其他千丁券共同使用");
        }
        sb.append("\n\n3. ");
        // Only an isAllProject value of 1 gives the all-communities text. Otherwise the project
        // names are appended in order, the same way as the product names.
        if (1 == coupon.getIsAllProject()) {
            sb.append("本券适用于所有社区");
        } else {
            sb.append("");
            if (coupon.getProjectName().size() > 0) {
                sb.append(coupon.getProjectName().get(0));

                for (int i = 1; i < coupon.getProjectName().size(); i++) {
                    sb.append("" + coupon.getProjectName().get(i));
                }
            }
        }
        noteText.setText(sb.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
