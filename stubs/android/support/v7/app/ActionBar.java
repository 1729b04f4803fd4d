// Stand-in for the appcompat library's ActionBar: passes each call to the window's framework action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(int resId) {
        actionBar.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public CharSequence getTitle() {
        return actionBar.getTitle();
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
