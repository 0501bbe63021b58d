// Stand-in for the antistatic spinnerwheel library: told each time the wheel's current item
// changes.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
