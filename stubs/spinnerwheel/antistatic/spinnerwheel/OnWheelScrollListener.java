// Stand-in for the antistatic spinnerwheel library: told when the user starts and stops turning
// the wheel.
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
