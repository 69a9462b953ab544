// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves: a wheel that
// keeps its current item, wraps when cyclic and tells its listeners; it draws no items.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

/** The numbers from min to max, each written with format. */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = min + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
