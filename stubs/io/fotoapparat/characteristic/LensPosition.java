// Stand-in for Fotoapparat's LensPosition: not rebuilt; the lens a camera should use.
package io.fotoapparat.characteristic;

public enum LensPosition {
    FRONT,
    BACK
}
