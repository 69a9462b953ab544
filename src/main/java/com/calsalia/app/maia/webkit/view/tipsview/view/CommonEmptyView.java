/*
 * Implements a tap-to-retry placeholder whose state (text, image resource id and refresh listener)
 * is only stored by the setters. That state is pushed into the child views when show() runs.
 * onFinishInflate binds the text and image children and makes the whole view clickable. A click
 * calls the listener and then hides the view. Instances should come from newInstance so that the
 * layout's children exist when initView looks them up.
 */
package com.calsalia.app.maia.webkit.view.tipsview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.core.util.StringUtils;
import com.calsalia.app.maia.core.util.ViewUtils;
import com.calsalia.app.maia.webkit.R;

/**
 * Description: 通用错误view
 */
public class CommonEmptyView extends LinearLayout {
    private TextView mEmptyTextView;
    private ImageView mEmptyImageView;
    /**
     * This default message is used until setText replaces it; a null or empty value hides the text
     * view on show().
     */
    private String mText = "数据获取失败，点击重试";
    /**
     * A value of 0 means no image, and show() then hides the image view.
     */
    private int mImageResid;
    /**
     * While this is null, clicks do nothing and the view stays visible.
     */
    private OnEmptyRefreshListener mRefreshListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CommonEmptyView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   xml属性
     */
    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化方法
     *
     * @param context 上下文
     * @return View
     */
    public static CommonEmptyView newInstance(Context context) {
        return (CommonEmptyView) ViewUtils.newInstance(context, R.layout.maia_webkit_tip_empty_view);
    }

    /**
     * 初始化方法
     *
     * @param parent view根
     * @return View
     */
    public static CommonEmptyView newInstance(ViewGroup parent) {
        return (CommonEmptyView) ViewUtils.newInstance(parent, R.layout.maia_webkit_tip_empty_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to follow inflation because findViewById only finds children that already
        // exist; if the layout lacks these ids, initView fails on the null lookup.
        initView();
        initListener();
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        // The children are hidden too, so the next show() decides each visibility again from the
        // stored state.
        mEmptyImageView.setVisibility(GONE);
        mEmptyTextView.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    /**
     * 显示
     */
    public void show() {
        // TextUtils.isEmpty is true for both null and "", so either value hides the text.
        if (TextUtils.isEmpty(mText)) {
            mEmptyTextView.setVisibility(GONE);
        } else {
            mEmptyTextView.setVisibility(VISIBLE);
            mEmptyTextView.setText(mText);
        }

        if (mImageResid == 0) {
            mEmptyImageView.setVisibility(GONE);
        } else {
            mEmptyImageView.setVisibility(VISIBLE);
            // The bitmap is decoded from the application's resources on every show() call, not
            // from this view's context.
            mEmptyImageView.setImageBitmap(BitmapFactory.decodeResource(GlobalConfig.getApplication().getResources(), mImageResid));
        }
        this.setVisibility(VISIBLE);
    }

    /**
     * 设置img
     *
     * @param id 图片id
     */
    public void setImage(int id) {
        // This only stores the id; it takes effect on the next show().
        mImageResid = id;
    }

    /**
     * 设置刷新接口监听器
     *
     * @param listener listener
     */
    public void setOnRefreshListener(OnEmptyRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    /**
     * 设置显示的文字
     *
     * @param strId 字符资源id
     */
    public void setText(int strId) {
        // The string is resolved immediately, but it appears only after the next show().
        mText = StringUtils.getString(strId);
    }

    /**
     * 设置显示的文字
     *
     * @param text 字符
     */
    public void setText(String text) {
        mText = text;
    }

    private void onRefreshClick(View view) {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
            // dismiss runs after onRefresh, so a show() called synchronously inside onRefresh is
            // hidden again straight away.
            dismiss();
        }
    }

    private void initListener() {
        // The listener covers the whole view, so a tap anywhere inside it triggers the retry.
        this.setOnClickListener(view -> onRefreshClick(view));
    }

    private void initView() {
        mEmptyTextView = (TextView) findViewById(R.id.empty_view_text);
        mEmptyImageView = (ImageView) findViewById(R.id.empty_view_image);
        // The default text is set here so the view reads correctly even before show(); the image
        // starts hidden to match mImageResid being 0.
        mEmptyTextView.setText(mText);
        mEmptyImageView.setVisibility(GONE);
    }

    /**
     * Description: 刷新按钮模版接口
     */
    public interface OnEmptyRefreshListener {
        /**
         * 刷新操作
         */
        void onRefresh();
    }
}
