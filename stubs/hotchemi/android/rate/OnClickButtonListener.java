// Stand-in for Android-Rate's OnClickButtonListener: onClickButton(which) reports the rate dialog button pressed.
package hotchemi.android.rate;

public interface OnClickButtonListener {
    void onClickButton(int which);
}
