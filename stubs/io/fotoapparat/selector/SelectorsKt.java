// Stand-in for Fotoapparat's selector functions: not rebuilt; with no cameras to probe, the first choice stands.
package io.fotoapparat.selector;

import io.fotoapparat.characteristic.LensPosition;

public final class SelectorsKt {

    private SelectorsKt() {
    }

    public static LensPosition firstAvailable(LensPosition... choices) {
        return choices[0];
    }
}
