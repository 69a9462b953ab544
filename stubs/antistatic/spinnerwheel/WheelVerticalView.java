// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves: a wheel that
// keeps its current item, wraps when cyclic and tells its listeners; it draws no items.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheelView {
    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
