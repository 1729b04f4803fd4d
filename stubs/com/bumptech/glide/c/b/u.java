// Stand-in for Glide's Resource (shrunk name u): holds a decoded resource; d() is get().
package com.bumptech.glide.c.b;

public interface u<Z> {

    Z d();
}
