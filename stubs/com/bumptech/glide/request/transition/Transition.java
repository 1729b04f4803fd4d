// Stand-in for Glide's Transition: the animation to a new resource; results here arrive without one (null).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
