// Stand-in for Glide's DataSource: where a result came from; here always a local decode.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL
}
