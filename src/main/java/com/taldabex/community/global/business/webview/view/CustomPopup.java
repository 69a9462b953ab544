/*
 * Shows a full-width share panel at the bottom of the screen, built from the popup_custom layout.
 * The constructor inflates the layout, finds the share option views, and makes the backdrop view
 * and the cancel view dismiss the popup. Callers attach one click listener per share option
 * through the setters, then call show(), which sets the content, size and focus and anchors the
 * window. The option views exist as soon as the constructor returns, so the setters can be called
 * before or after show().
 */
package com.taldabex.community.global.business.webview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.share.ShareManager;

public class CustomPopup extends PopupWindow {

    private View agePop;
    //Tv
    private TextView qzone_tv,qq_tv, ivWxcircle, ivWechat,cancel_tv;
    // blackView
    private View blackView;
    private Context mContext;
    private TextView socialGroupTv;
    public CustomPopup(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        // The ShareManager is created here but not kept.
        new ShareManager();

        // The layout is inflated with a null parent, so it is not attached to any container here;
        // it becomes the window content only when show() runs.
        agePop = LayoutInflater.from(context).inflate(R.layout.popup_custom, null);

        ivWechat = (TextView) agePop.findViewById(R.id.ivWechat);
        ivWxcircle = (TextView) agePop.findViewById(R.id.ivWxcircle);
        cancel_tv = (TextView) agePop.findViewById(R.id.cancel_tv);
        qq_tv = (TextView) agePop.findViewById(R.id.qq_tv);
        qzone_tv = (TextView) agePop.findViewById(R.id.qzone_tv);
        socialGroupTv = (TextView) agePop.findViewById(R.id.social_group_tv);
        blackView = agePop.findViewById(R.id.blackView);

        // Tapping the dimmed backdrop closes the popup the same way the cancel view does.
        blackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Stored for show(), which needs an Activity here to reach the window's decor view.
        mContext = context;
    }


    /**
     * Gives callers the inflated content view so they can reach other children of the layout.
     */
    public  View getAgePop() {
        return agePop;
    }
    public void show() {

        // Content, size, focus and background are applied again on every call to show().
        this.setContentView(agePop);
        this.setOutsideTouchable(true);

        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a non-null background drawable to handle touches outside the popup,
        // which works together with setOutsideTouchable.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //在哪个父布局中显示弹框，我们这里选择的是根布局
        View parent = mContext instanceof Activity
                ? ((Activity) mContext).getWindow().getDecorView()
                : this.agePop.getRootView();
        // Bottom gravity with zero offsets pins the full-width, content-height panel to the bottom
        // edge of the parent's window.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Each setter replaces the single click listener of one option view; the popup is not
     * dismissed unless the listener calls dismiss() itself.
     */
    public void setWechatClk(View.OnClickListener onClickListener){
        ivWechat.setOnClickListener(onClickListener);
    }

    public void setWxcircleClk(View.OnClickListener onClickListener){
        ivWxcircle.setOnClickListener(onClickListener);
    }

    public void setQQShareClk(View.OnClickListener onClickListener){
        qq_tv.setOnClickListener(onClickListener);
    }
    public void setQzoneClk(View.OnClickListener onClickListener){
        qzone_tv.setOnClickListener(onClickListener);
    }

    public void setSocialGroupClk(View.OnClickListener onClickListener) {
        socialGroupTv.setOnClickListener(onClickListener);
    }
}
