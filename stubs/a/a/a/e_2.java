// Stand-in for Android-Rate's OnClickButtonListener (shrunk name): a(which) reports the rate dialog button pressed.
package a.a.a;

public interface e_2 {
    void a(int which);
}
