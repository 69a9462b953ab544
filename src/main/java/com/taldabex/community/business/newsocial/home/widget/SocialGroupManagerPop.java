/*
 * Shows a popup list of text options anchored to the bottom of the screen, with a cancel button
 * and a backdrop view, either of which closes it. Construction inflates the layout and wires the
 * two close actions. Callers then set the item listener with setItemClk, fill the list with
 * setStrings and call show, in that order. The order matters because setStrings copies whatever
 * listener is stored at that moment into the ListView.
 */
package com.taldabex.community.business.newsocial.home.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.share.ShareManager;

public class SocialGroupManagerPop extends PopupWindow {
	private Context mContext;
	private View agePop;
	private ListView content_lv;
	private TextView cancel_tv;
	private AdapterView.OnItemClickListener itemClkLsn;
	private View blackView;

	public SocialGroupManagerPop(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		new ShareManager();

		agePop = LayoutInflater.from(context).inflate(R.layout.social_popup_group_manager, null);
		content_lv = (ListView) agePop.findViewById(R.id.content_lv);
		cancel_tv = (TextView) agePop.findViewById(R.id.cancel_tv);
		blackView = agePop.findViewById(R.id.blackView);
		blackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		cancel_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mContext = context;
	}

	public View getAgePop() {
		return agePop;
	}

	@SuppressWarnings("deprecation")
	public void show() {
		// Content, size and touch settings are reapplied on every show, so the same instance can
		// be shown again after it is dismissed.
		setContentView(agePop);
		this.setOutsideTouchable(true);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// An empty BitmapDrawable background, together with outside touch and focus, lets taps
		// outside the popup and the back key dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// mContext is cast to Activity to anchor on its decor view, so the popup must be built
		// with an Activity context or this throws ClassCastException.
		showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void setStrings(String[] data) {
		SocialPopAdapter adatper = new SocialPopAdapter(mContext, data);
		// Reads itemClkLsn now, so a listener set afterwards takes effect only when setStrings
		// runs again.
		content_lv.setOnItemClickListener(itemClkLsn);
		content_lv.setAdapter(adatper);
	}

	public void setItemClk(AdapterView.OnItemClickListener itemClkLsn) {
		this.itemClkLsn = itemClkLsn;
	}

}
