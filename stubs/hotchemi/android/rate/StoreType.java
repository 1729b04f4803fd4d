// Stand-in for Android-Rate's StoreType: the store the rate button opens.
package hotchemi.android.rate;

public enum StoreType {
    GOOGLEPLAY
}
