/*
 * A ClassicsHeader whose finish step is replaced. On success it records the update time, and on
 * failure it sets a text. It then stops or resets the image in the arrow view and hides that view.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Date;

public class CustomRefreshHeader extends ClassicsHeader {

    public CustomRefreshHeader(Context context) {
        super(context, null);
    }


    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The superclass onFinish is not called, so only the steps below happen at finish.
        if (success) {
            //刷新成功
            if (u != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            //刷新失败
            d.setText(E);
        }

        //重置箭头
        ImageView arrowView = f;
        Drawable arrow = arrowView.getDrawable();
        // An animatable drawable is stopped if it is running. Any other drawable has its view's
        // rotation reset to 0 at once, with zero duration.
        if (arrow instanceof android.graphics.drawable.Animatable) {
            android.graphics.drawable.Animatable animatable = (android.graphics.drawable.Animatable) arrow;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            arrowView.animate().rotation(0).setDuration(0);
        }
        arrowView.setVisibility(View.GONE);

        return 0;
    }
}
