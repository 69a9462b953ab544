/*
 * Sets up the default pull-to-refresh header and footer for SmartRefreshLayout. Loading the class
 * overwrites three static strings on ClassicsHeader. createHeader builds a styled
 * CustomRefreshHeader. install registers creators that return a new header from createHeader and a
 * new CustomRefreshFooter for each refresh layout that asks for one.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.lorbevio.taldabex.igosdk.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class HeaderFactory {

    static {
        // Runs once, when HeaderFactory is first initialized, so these static fields are written
        // before createHeader or install first runs and stay set for the whole process.
        ClassicsHeader.I = "下拉刷新...";
        ClassicsHeader.J = "正在加载...";
        ClassicsHeader.L = "松开刷新...";
    }

    /**
     * Returns a new header on every call. The same drawable resource is passed to both setArrowDrawable and setProgressDrawable.
     */
    public static ClassicsHeader createHeader(Context context) {

        CustomRefreshHeader classicsHeader = new CustomRefreshHeader(context);

        // 头部样式：加载图标、尺寸与间距
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        // Size and margin arguments are floats passed straight to ClassicsHeader. The last-update
        // line is turned off, and the finish duration is set to 500.
        classicsHeader.setDrawableArrowSize(20f);
        classicsHeader.setDrawableProgressSize(10f);
        classicsHeader.setArrowDrawable(context.getResources().getDrawable(R.drawable.igo_progress_loading));
        classicsHeader.setProgressDrawable(context.getResources().getDrawable(R.drawable.igo_progress_loading));
        classicsHeader.setDrawableMarginRight(20f);
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setFinishDuration(500);
        classicsHeader.setTextSizeTime(10f);

        classicsHeader.setTextSizeTitle(16f);
        classicsHeader.setTextTimeMarginTop(2f);
        return classicsHeader;
    }

    public static void install() {
        // Both creators are static on SmartRefreshLayout, so install affects the whole process,
        // and calling it again replaces them.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return createHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new CustomRefreshFooter(context);
            }
        });
    }
}
