// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves: a wheel that
// keeps its current item, wraps when cyclic and tells its listeners; it draws no items.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public abstract class AbstractWheelView extends AbstractWheel {
    private Drawable selectionDivider;

    public AbstractWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelectionDivider(Drawable divider) {
        selectionDivider = divider;
    }

    public void setSelectorPaintCoeffAnimEnable(boolean enable) {
    }
}
