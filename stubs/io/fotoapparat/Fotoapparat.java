// Stand-in for Fotoapparat's Fotoapparat: not rebuilt; no camera is opened, and start and stop run without error.
package io.fotoapparat;

import android.content.Context;

public class Fotoapparat {

    Fotoapparat() {
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder();
    }

    public void start() {
    }

    public void stop() {
    }
}
