/*
 * Shows a product's key-value notes in a list: getData reads a JSON array string from the intent
 * under COMMENT, parses it into ShopKeyValueBean objects with fastjson, and setContent binds them
 * to the list through ShopKeyValueAdapter. setContent uses listView, which onQdCreated looks up
 * from the layout.
 */
package com.taldabex.community.business.shop.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopKeyValueBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.shop.adapter.ShopKeyValueAdapter;

import java.util.List;

/**
 * 商品说明
 *
 */
public class ShopGoodsCommentActivity extends QDBaseTitleActivity {

	private ListView listView;
	public static final String COMMENT = "comment";

	private String comment;
	private List<ShopKeyValueBean> goodsComments;
    ShopKeyValueAdapter adapter;

	private void setContent() {
		adapter=new ShopKeyValueAdapter(mContext,goodsComments);
		listView.setAdapter(adapter);
	}


	@Override
	protected void getData() {

		comment = getIntent().getStringExtra(COMMENT);
		// The whole string is parsed in one go, and the adapter is built with this list as its
		// data.
		goodsComments = JSON.parseArray(comment, ShopKeyValueBean.class);
		setContent();
		
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.goods_note);
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		listView = (ListView) findViewById(R.id.goods_comment_list);
	}


	@Override
	protected void initView() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected int getQdContentView() {
		return R.layout.goods_comment;
	}
}
