// Stand-in for Android-Rate's StoreType (shrunk name): the store the rate button opens.
package a.a.a;

public enum h {
    GOOGLEPLAY
}
