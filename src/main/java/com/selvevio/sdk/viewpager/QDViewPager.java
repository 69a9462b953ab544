package com.selvevio.sdk.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager with a page transition effect, which keeps the page object of each position so
 * an adapter can find it again (setObjectForPosition / findViewFromObject).
 */
public class QDViewPager extends ViewPager {

    public enum TransitionEffect {
        /** Pages turn like the faces of a cube seen from outside. */
        CubeOut
    }

    private final Map<Integer, Object> objects = new HashMap<>();

    public QDViewPager(Context context) {
        super(context);
    }

    public QDViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.CubeOut) {
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (position <= -1 || position >= 1) {
                        page.setRotationY(0);
                        return;
                    }
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setPivotY(page.getHeight() * 0.5f);
                    page.setRotationY(90f * position);
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    public Object findViewFromObject(int position) {
        return objects.get(position);
    }
}
