/*
 * Contract for an action bar at the top of a web page. It covers background and text styling, the
 * back icon, a trailing title image, four button slots filled from ButtonBeans or custom views,
 * close-button visibility, and access to the views and stored beans. DefaultActionBar implements
 * it and fills the slots through showButtons.
 */
package com.calsalia.app.maia.webkit.view.actionbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.calsalia.app.maia.base.entity.ButtonBean;
import com.calsalia.app.maia.base.entity.WebTitleButton;

import javax.annotation.Nullable;

/**
 * Action Bar 统一接口
 */

public interface IActionBar {

    /**
     * 导航栏背景，颜色资源或图片资源
     */
    void setTitleBarBg(@ColorRes @DrawableRes int bg);

    /**
     * Takes a color int, not a resource id; DefaultActionBar applies it to the title and to the
     * button labels.
     */
    void setTitleBarTextColor(@ColorInt int color);

    /**
     * DefaultActionBar applies the same size to the title and to all four button labels.
     */
    void setTitleBarTextSize(float size);

    /**
     * When set, showCloseView shows the close slot whatever showClose it receives.
     */
    void setShowCloseAlway(boolean showCloseAlway);

    /**
     * Takes a drawable resource id for the back image; DefaultActionBar sets it directly on the
     * back ImageView.
     */
    void setTitleBarBackImageResource(@DrawableRes int res);

    /**
     * Takes a ready color int, while setTitleBarBg takes a color or drawable resource id.
     */
    void setTitleBarBackgroundColor(@ColorInt int color);

    /**
     * An empty path clears the image; otherwise the image loads asynchronously and appears to the
     * right of the title text.
     */
    void setTitleRightDrawable(String imagePath);

    /**
     * Removes the title's compound drawables.
     */
    void cleanTitleRightDrawable();


    /**
     * Read by showCloseView together with its showClose argument.
     */
    boolean isShowCloseAlway();

    /**
     * 显示左右两侧的按钮
     *
     * @param leftFirstButton    - 为null 不显示
     * @param leftSecondButton   - 为null 不显示
     * @param rightFirstButton   - 为null 不显示
     * @param rightSecondButton  - 为null 不显示
     * @param showClose          - 是否显示关闭按钮
     */
    void showButtons(ButtonBean leftFirstButton, ButtonBean leftSecondButton, ButtonBean rightFirstButton, ButtonBean rightSecondButton, boolean showClose);

    /**
     * 按位置显示自定义按钮
     */
    void showButtons(WebTitleButton... titleButtons);


    /**
     * 居中的按钮
     */
    void showCenterButtons(ButtonBean firstButton, ButtonBean secondButton, boolean showClose);


    /**
     * 是否显示关闭按钮
     */
    void showCloseView(boolean showClose);

    /**
     * bar 的view
     */
    @NonNull
    View getActionBar();

    /**
     * 获取标题view
     *
     * @return 标题view
     */
    @NonNull
    TextView getTitleView();

    /**
     * 获取首页标题view
     *
     * @return 首页标题view
     */
    @NonNull
    TextView getHomeTitleView();

    /**
     * 获取返回按钮
     * 如果为null表示无此按钮
     *
     * @return 返回按钮view
     */
    @Nullable
    ImageView getBackView();

    /**
     * 获取关闭按钮
     * 如果为null表示无此按钮
     *
     * @return 关闭按钮view
     */
    @Nullable
    View getCloseView();

    /**
     * 回到首页按钮
     *
     * @return 回到首页按钮view
     */
    @Nullable
    ImageView getGoHomeView();

    /**
     * 更多操作按钮
     *
     * @return 更多操作按钮view
     */
    @Nullable
    ImageView getMoreView();

    /**
     * 获取左边第一个按钮
     */
    @Nullable
    ActionBarButton getLeftFirstBtnView();

    /**
     * 获取左边第二个按钮
     */
    @Nullable
    ActionBarButton getLeftSecondBtnView();

    /**
     * 获取右边第一个按钮
     */
    @Nullable
    ActionBarButton getRightFirstBtnView();

    /**
     * 获取右边第二个按钮
     */
    @Nullable
    ActionBarButton getRightSecondBtnView();

    /**
     * 获取左边第一个按钮数据
     */
    @Nullable
    ButtonBean getLeftFirstButtonBean();

    /**
     * 获取左边第二个按钮数据
     */
    @Nullable
    ButtonBean getLeftSecondButtonBean();

    /**
     * 获取右边第一个按钮数据
     */
    @Nullable
    ButtonBean getRightFirstButtonBean();


    /**
     * 获取右边第二个按钮数据
     */
    @Nullable
    ButtonBean getRightSecondButtonBean();
}
