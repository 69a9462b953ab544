/*
 * Acts as a redirect into the shop's category menus. getData requests the category list for the
 * current project, and once a non-empty list arrives the activity closes itself and opens the type
 * list screen with that list. Until then it shows a title bar whose back button closes the page
 * and whose cart text opens the cart.
 */
package com.taldabex.community.business.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopMenuBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.module.shop.goods.model.MenuListModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.List;

public class ShopMainActivity extends QDBaseActivity implements View.OnClickListener{

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView searchText;
    private LinearLayout rightContainer;
    private TextView cartText;
    private List<ShopMenuBean> menuList;
	
    private MenuListModel categoryRequest;
	
    /**
     * Prepares the model with the project id from UserCache.getProjectId2, then sends the request
     * with a parsing callback.
     */
    private void loadCategories() {
        categoryRequest.resetGetCategory(UserCache.getProjectId2());
        categoryRequest.request(new QDHttpParserCallback<List<ShopMenuBean>>() {
			
			@Override
			public void onError(QDResponseError error, String message) {
			}
			
			@Override
			public void onSuccess(QDResponse<List<ShopMenuBean>> response) {
			    
					// Moving on needs a successful response with at least one menu. An error, a
					// failure flag, or a null or empty list leaves this page open.
					if(response.isSuccess()){
					    menuList = response.getData();
						if(menuList!=null && menuList.size()>0){
							// finish is called before the menu screen opens, so going back from
							// that screen does not return here.
							finish();
							PageNavigator.openShopTypeListMenus(mContext, menuList);
						}
					}
			
			}
		});
	}
	
	@Override
	protected void getData() {
	    loadCategories();
	}

	@Override
	protected void initView() {
		
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		backButton = (ImageView) findViewById(R.id.back_btn);
		searchText = (TextView) findViewById(R.id.title_bar_center_search_text_view);
		rightContainer = (LinearLayout) findViewById(R.id.right_container_rl);
		cartText = (TextView) findViewById(R.id.title_bar_right_cart_text_view);
	}

	@Override
	public void onClick(View v) { 

		switch (v.getId()) {
			case R.id.back_btn:
			    finish();
			    break;
			
			case R.id.title_bar_right_cart_text_view:
			    PageNavigator.openCart(mContext);
			    break;
		}
	}

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shop_activity_main);
		// loadCategories, called from getData, relies on this model being set.
		categoryRequest = new MenuListModel();
	}

	@Override
	protected void setListener() {
		backButton.setOnClickListener(this);
		searchText.setOnClickListener(this);
		cartText.setOnClickListener(this);
	}
}
