// Stand-in for Fotoapparat's FotoapparatBuilder: not rebuilt; takes the settings and builds a camera that opens nothing.
package io.fotoapparat;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.view.CameraView;

public class FotoapparatBuilder {

    FotoapparatBuilder() {
    }

    public FotoapparatBuilder into(CameraView view) {
        return this;
    }

    public FotoapparatBuilder lensPosition(LensPosition lensPosition) {
        return this;
    }

    // Never called: no camera is opened, so none fails.
    public FotoapparatBuilder cameraErrorCallback(CameraErrorListener listener) {
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat();
    }
}
