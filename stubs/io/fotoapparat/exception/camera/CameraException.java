// Stand-in for Fotoapparat's CameraException: not rebuilt; a camera failure, never raised here.
package io.fotoapparat.exception.camera;

public class CameraException extends RuntimeException {
}
