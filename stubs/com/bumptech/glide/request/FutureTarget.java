// Stand-in for Glide's FutureTarget: get() loads the image and returns it.
package com.bumptech.glide.request;

import java.util.concurrent.ExecutionException;

public interface FutureTarget<R> {

    R get() throws InterruptedException, ExecutionException;
}
