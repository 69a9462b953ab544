// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves: a wheel that
// keeps its current item, wraps when cyclic and tells its listeners; it draws no items.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
