package com.taldabex.community.framework.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.utils.ImageUtils;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.badge.BadgeView;

/**
 * Adds a title bar with left, title and right views to QDBaseActivity. Subclasses supply the
 * title, the content layout and a creation hook instead of overriding onQdCreate.
 */
public abstract class TitleAbsBaseActivity extends QDBaseActivity{

    private TextView leftTv, rightTv, titleTv;
    private BadgeView badgeView;
    private FrameLayout content_fl;
    public LayoutInflater mInflater;
    private LinearLayout rootLl;

    protected QdApplication.MsgNumChangeListener msgNumChangeListener;

    protected RongCloudEvent.TotalMessageChangeObserver totalMessageChangeObserver;

    @Override
    protected final void onQdCreate(Bundle savedInstanceState) {
        // This goes through the overridden setContentView, so with global buttons on, this layout
        // sits inside baseContentFl. findViewById still finds its views either way.
        setContentView(R.layout.activity_custom_layout);
        mInflater = LayoutInflater.from(this);
        rootLl = (LinearLayout)findViewById(R.id.root_ll);
        leftTv = (TextView) findViewById(R.id.left_tv);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setLeftBtnDrawable(R.drawable.selector_back_bt);
        rightTv = (TextView) findViewById(R.id.right_tv);
        content_fl = (FrameLayout) findViewById(R.id.content_fl);
        titleTv = (TextView) findViewById(R.id.title_tv);
        // A null title is shown as empty text.
        if (getTitleText() == null) {
            titleTv.setText("");
        } else {
            titleTv.setText(getTitleText());
        }

        // The badge must exist before any count update reaches setRightMessageBadge. It uses
        // mContext, which is set in QdBaseActivity.onCreate.
        initBadgeView();
        addContentView(getQdContentView());
        // Runs after the content is added so the subclass can look up its own views.
        onQdCreated(savedInstanceState);
    }

    /**
     * Each listener is registered only once, however often this is called. The badge shows IM
     * messages plus the sum of notice counts: IM 3 with notices 2 and 4 shows 9.
     */
    public void initMsgBadgeView() {

            try {
                if (totalMessageChangeObserver == null) {
                    totalMessageChangeObserver = new RongCloudEvent.TotalMessageChangeObserver() {
                        @Override
                        public void onMessageChanged(int event) {
                            int totalNum = 0;
                            if (QdApplication.messageRemindList != null) {
                                for (int j = 0; j < QdApplication.messageRemindList.size(); j++) {
                                    HomeMessageRemindBean messageRemindBean = QdApplication.messageRemindList.get(j);
                                    totalNum += messageRemindBean.getNoticeNum();
                                }
                            }
                            // event is taken as the IM total.
                            setRightMessageBadge(event + totalNum);
                        }
                    };
                    RongCloudEvent.getInstance().registTotalMessageListener(totalMessageChangeObserver);
                }


                if (msgNumChangeListener == null) {
                    msgNumChangeListener = new QdApplication.MsgNumChangeListener() {
                        @Override
                        public void onTotalNumChange(int totalNum) {
                            int im = RongCloudEvent.getInstance().getTotalMessageCount();
                            totalNum += im;

                            setRightMessageBadge(totalNum);
                        }

                        @Override
                        public void onSocailNumChange(int socailNum) {
                        }
                        @Override
                        public void onSysNumChange(int sysNum) {
                        }
                    };
                    QdApplication.addMsgNumChangeListener(msgNumChangeListener);
                }

                int totalNum = 0;
                if (QdApplication.messageRemindList != null) {
                    for (int j = 0; j < QdApplication.messageRemindList.size(); j++) {
                        HomeMessageRemindBean messageRemindBean = QdApplication.messageRemindList.get(j);
                        totalNum += messageRemindBean.getNoticeNum();
                    }
                    // The initial count is set only when messageRemindList exists. Otherwise the
                    // badge waits for the first listener callback.
                    setRightMessageBadge(RongCloudEvent.getInstance().getTotalMessageCount()+totalNum);
                }

            } catch (Exception e) {
                // Failures are printed and the badge is left as it was.
                e.printStackTrace();
            }

    }

    @Override
    protected void onDestroy() {
        // Lets go of the listeners that initMsgBadgeView registered, if it ran.
        if (totalMessageChangeObserver != null) {
            RongCloudEvent.getInstance().unRegistTotalMessageListener(totalMessageChangeObserver);
        }
        QdApplication.getMsgNumChangeListeners().remove(msgNumChangeListener);
        super.onDestroy();
    }

    private void initBadgeView() {
        badgeView = ImageUtils.getQdBadgeView(mContext, rightTv);
    }

    private void showRightBadge(Object txt) {
        badgeView.setText(txt.toString());
        // The text is always updated, but the badge only shows while the right button is visible.
        if(rightTv.getVisibility() == View.VISIBLE){
            badgeView.show();
        }
    }

    private void hideRightBadge() {
        badgeView.hide();
    }

    private void setRightMessageBadge(int badegeNum){
        // Zero or negative counts hide the badge.
        if(badegeNum > 0){
            showRightBadge(IntegerUtil.formatBadgeNum(badegeNum));
        }else{
            hideRightBadge();
        }
    }

    /**
     * 提供子类、孙子类等调控
     * @return
     */
    public TextView getLeftBtn() {
        return leftTv;
    }

    public TextView getRightBtn() {
        return rightTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }


    /**
     * 替换内容布局
     * @param contentView
     */
    private void addContentView(View contentView) {
        content_fl.removeAllViews();
        content_fl.addView(contentView);
    }

    public void updateTitleTxt(String txt) {
        titleTv.setText(txt);
    }

    public void updateTitleTxt(Spanned  txt) {
        titleTv.setText(txt);
    }

    public void setTitleClick(View.OnClickListener l ) {
        titleTv.setOnClickListener(l);
    }

    @Override
    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }

    public void addContentView(int layoutId) {
        content_fl.removeAllViews();
        content_fl.addView(mInflater.inflate(layoutId, null));
    }

    public void setLeftBtnDrawable(int draw) {
        Drawable drawable1= getResources().getDrawable(draw);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        leftTv.setCompoundDrawables(drawable1, null, null, null);
    }
    public void setRightBtnDrawable(int draw) {
        Drawable drawable1= getResources().getDrawable(draw);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        rightTv.setCompoundDrawables(null, null, drawable1, null);
    }
    public void setRightBtnBgandTxt(int bg ,String txt,int  txtColor) {
        setRightBtnBg(bg);
        setRightBtnTxt(txt);
        setRightBtnTxtColr(txtColor);
    }
    public void setRightBtnBg(int bg) {
        rightTv.setBackgroundResource(bg);
    }
    public void setRightBtnTxt(String txt) {
        rightTv.setText(txt);
        // Replaces all padding with 5 dp on the right.
        rightTv.setPadding(0,0, UIHelper.dip2px(5),0);
    }
    public void setRightBtnTxtColr(int txtColor) {
        // txtColor is a color resource id, unlike setTitleColor, which takes the color value.
        rightTv.setTextColor(getResources().getColor(txtColor));
    }

    public void setRightBtnClick(View.OnClickListener l ) {
        rightTv.setOnClickListener(l);
    }

    public void hideRightBtn() {
        // INVISIBLE keeps the button's space. The badge is hidden too, and showRightBtn does not
        // bring it back until the count changes.
        rightTv.setVisibility(View.INVISIBLE);
        hideRightBadge();
    }

    public void showRightBtn() {
        rightTv.setVisibility(View.VISIBLE);
    }

    public void setLeftBtnBgandTxt(int bg ,String txt,int  txtColor) {
        setLeftBtnBg(bg);
        setLeftBtnTxt(txt);
        setLeftBtnTxtColr(txtColor);
    }
    public void setLeftBtnBg(int bg) {
        leftTv.setBackgroundResource(bg);
    }
    public void setLeftBtnTxt(String txt) {
        leftTv.setText(txt);
        leftTv.setPadding(UIHelper.dip2px(5),0,0,0);
    }
    public void setLeftBtnTxtColr(int txtColor) {
        leftTv.setTextColor(getResources().getColor(txtColor));
    }

    public void setLeftBtnClick(View.OnClickListener l ) {
        leftTv.setOnClickListener(l);
    }

    public void hideLeftBtn() {
        leftTv.setVisibility(View.INVISIBLE);
    }

    public void showLeftBtn() {
        leftTv.setVisibility(View.VISIBLE);
    }

    protected abstract String getTitleText();

    protected abstract int getQdContentView();

    protected abstract void onQdCreated(Bundle savedInstanceState);
}
