// Stand-in for the support library's Pair (shrunk name j): two values, a the first and b the second.
package android.support.v4.f;

public class j<F, S> {
    public final F a;
    public final S b;

    public j(F first, S second) {
        this.a = first;
        this.b = second;
    }
}
