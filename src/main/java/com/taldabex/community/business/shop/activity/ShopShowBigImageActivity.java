/*
 * Shows one image from the link extra and, when the image is tapped, opens the goods detail page
 * for the id extra; the title comes from the title extra.
 */
package com.taldabex.community.business.shop.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.image.loader.ImageLoader;

public class ShopShowBigImageActivity extends QDBaseTitleActivity {

    private ImageView iconImageView;
    private String imageLink;

    @Override
    protected int getQdContentView() {
        return R.layout.big_image;
    }

    @Override
    protected String getTitleText() {
        // The intent is read twice, and a missing title gives an empty title instead of null.
        return this.getIntent().getStringExtra("title") != null ? this.getIntent().getStringExtra("title") : "";
    }

    @Override
    protected void getData() {
        loadData();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        iconImageView = (ImageView) findViewById(R.id.iconIv);
    }

    @Override
    protected void setListener() {
        // Any exception while opening the detail page is caught and shown as a long toast
        // (duration 1 is Toast.LENGTH_LONG) instead of crashing.
        iconImageView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                try{
                    PageNavigator.openGoodsDetail(mContext,
                            ShopShowBigImageActivity.this.getIntent().getStringExtra("id"), true);
                }catch(Exception e){
                    Toast.makeText(mContext, "暂时不能跳转", 1).show();
                }
                
            }
        });

    }

    /**
     * Loads the link into iconImageView, so initView must already have run. The link is null if
     * the extra is missing.
     */
    protected void loadData() {

        imageLink = getIntent().getStringExtra("link");
        ImageLoader.loadDefaultImage(mContext, imageLink, iconImageView);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    };

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
    }

}
