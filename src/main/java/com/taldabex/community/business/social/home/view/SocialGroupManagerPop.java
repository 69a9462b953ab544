/*
 * Shows a bottom-anchored popup listing string options in a ListView, where tapping the dimmed
 * background view or the cancel text dismisses it. Callers should call setItemClk before
 * setStrings, because setStrings hands the stored listener to the list at that moment, and then
 * call show to attach the inflated layout and display it. The context must be an Activity, since
 * it is cast to one both here and when showing.
 */
package com.taldabex.community.business.social.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.widget.SocialPopAdapter;
import com.taldabex.community.global.utils.UmengShare;

public class SocialGroupManagerPop extends PopupWindow {
    private View blackView;
    private View agePop;
    private ListView content_lv;
    private TextView cancel_tv;
    private Context mContext;
    private OnItemClickListener itemClkLsn;
    

    public SocialGroupManagerPop(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化方法
     */
    private void init(Context context) {

        // The instance is not kept; a context that is not an Activity fails this cast with a
        // ClassCastException.
        new UmengShare(context, (Activity) context);
        this.agePop = LayoutInflater.from(context).inflate(R.layout.social_popup_group_manager, null);
        this.content_lv = (ListView) agePop.findViewById(R.id.content_lv);
        this.cancel_tv = (TextView) agePop.findViewById(R.id.cancel_tv);
        this.blackView = agePop.findViewById(R.id.blackView);
        // The background view and the cancel text both only dismiss the popup.
        this.blackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SocialGroupManagerPop.this.dismiss();
            }
        });
        this.cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SocialGroupManagerPop.this.dismiss();
            }
        });
        this.mContext = context;
        
    }

    public View getAgePop() {
        return this.agePop;
    }

    public void show() {
        this.setContentView(this.agePop);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的宽和高
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // A background set together with focusable and outside-touchable lets a touch outside or
        // the back key dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Gravity.BOTTOM with zero offsets on the decor view pins the popup to the screen's bottom
        // edge, stretched full width by MATCH_PARENT.
        this.showAtLocation(((Activity) this.mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * The listener is read now, so a later setItemClk reaches the list only after setStrings runs
     * again.
     */
    public void setStrings(String[] data){
        SocialPopAdapter adapter=new SocialPopAdapter(this.mContext, data);
        this.content_lv.setOnItemClickListener(this.itemClkLsn);
        content_lv.setAdapter(adapter);
    }
    
    /**
     * Only stores the listener; it has no effect until setStrings is called.
     */
    public void setItemClk(OnItemClickListener itemClk){
        this.itemClkLsn=itemClk;
    }
}
