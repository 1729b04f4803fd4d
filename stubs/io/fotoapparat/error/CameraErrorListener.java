// Stand-in for Fotoapparat's CameraErrorListener: not rebuilt; never called, since no camera is opened.
package io.fotoapparat.error;

import io.fotoapparat.exception.camera.CameraException;

public interface CameraErrorListener {

    void onError(CameraException e);
}
