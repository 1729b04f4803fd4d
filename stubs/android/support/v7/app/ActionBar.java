// Stand-in for the appcompat library's ActionBar (shrunk members): passes each call to the window's framework action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // setTitle
    public void a(int resId) {
        actionBar.setTitle(resId);
    }

    // setTitle
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    // getTitle
    public CharSequence a() {
        return actionBar.getTitle();
    }

    // setHomeButtonEnabled
    public void a(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    // setDisplayHomeAsUpEnabled
    public void b(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
