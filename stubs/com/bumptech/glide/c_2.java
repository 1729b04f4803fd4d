// Stand-in for Glide's Glide under its shrunk name: the same class; its static members are Glide's.
package com.bumptech.glide;

public class c_2 extends Glide {
}
