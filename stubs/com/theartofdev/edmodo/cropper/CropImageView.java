// Stand-in for Android-Image-Cropper's CropImageView: only its option enums; there is no crop view here.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }
}
