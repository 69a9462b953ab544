/*
 * Bottom-anchored share popup with WeChat, WeChat Moments, QQ, Qzone, social-group and cancel
 * buttons, inflated from popup_custom. The constructor inflates the view, finds the buttons and
 * makes the backdrop and cancel button dismiss the popup. Callers then attach share actions
 * through the setters and call show(). The context must be an Activity, because it is cast to one
 * both here and in show().
 */
package com.taldabex.community.global.webview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.utils.UmengShare;

public class CustomPopup extends PopupWindow {
    private TextView ivWechat;
    private TextView ivWxcircle;
    private TextView cancel_tv;
    private TextView qq_tv;
    private TextView qzone_tv;
    private TextView socialGroupTv;
    private View agePop;
    private View blackView;
    private Context mContext;
    public CustomPopup(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        // Casts the context to Activity, so any other Context type throws ClassCastException here.
        // The new UmengShare instance is not kept.
        new UmengShare(context, (Activity) context);
        // Inflated with no parent, so the popup's content view is the layout's root.
        agePop= LayoutInflater.from(context).inflate(R.layout.popup_custom, null);
        ivWechat= (TextView) agePop.findViewById(R.id.ivWechat);

        ivWxcircle = (TextView) agePop.findViewById(R.id.ivWxcircle);
        cancel_tv = (TextView) agePop.findViewById(R.id.cancel_tv);
        qq_tv=(TextView) agePop.findViewById(R.id.qq_tv);
        qzone_tv=(TextView) agePop.findViewById(R.id.qzone_tv);
        socialGroupTv=(TextView) agePop.findViewById(R.id.social_group_tv);
        blackView = agePop.findViewById(R.id.blackView);
        // A tap on the backdrop view closes the popup, the same as the cancel button.
        blackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // Kept for show(), which needs the Activity window to anchor the popup.
        mContext = context;
    }

    /**
     * Returns the inflated layout so callers can reach views that have no setter.
     */
    public View getAgePop()
    {
        return agePop;
    }

    /**
     * The content, size and flags are applied on every call, not in the constructor. A background
     * drawable together with focusable and outside-touchable lets a touch outside the popup
     * dismiss it.
     */
    public void show()
    {
        /* 设置弹出窗口特征 */
        // 设置视图
        setContentView(agePop);
        // 设置弹出窗体外部可触摸
        this.setOutsideTouchable(true);
        // 设置弹出窗体的宽和高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // 设置可以获取焦点
        this.setFocusable(true);

        // 设置弹出窗体外部可触摸
        this.setOutsideTouchable(true);

        // Shown full width at the bottom of the Activity's decor view, with no offset.
        this.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The share buttons have no listener until these setters are called. The views exist from the
     * constructor, so the setters work before or after show().
     */
    public void setWechatClk(View.OnClickListener wechatClk)
    {
         ivWechat.setOnClickListener(wechatClk);
    }

    public void setWxcircleClk(View.OnClickListener wxcircleClk)
    {
        ivWxcircle.setOnClickListener(wxcircleClk);
    }

    public void setQQShareClk(View.OnClickListener qqClk)
    {
        qq_tv.setOnClickListener(qqClk);
    }

    public void setQzoneClk(View.OnClickListener qzoneClk)
    {
        qzone_tv.setOnClickListener(qzoneClk);
    }

    public void setSocialGroupClk(View.OnClickListener socialGroupClk)
    {
        socialGroupTv.setOnClickListener(socialGroupClk);
    }


}
