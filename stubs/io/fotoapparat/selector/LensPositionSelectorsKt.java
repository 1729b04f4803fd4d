// Stand-in for Fotoapparat's lens selectors: not rebuilt; front() and back() name the lens.
package io.fotoapparat.selector;

import io.fotoapparat.characteristic.LensPosition;

public final class LensPositionSelectorsKt {

    private LensPositionSelectorsKt() {
    }

    public static LensPosition front() {
        return LensPosition.FRONT;
    }

    public static LensPosition back() {
        return LensPosition.BACK;
    }
}
