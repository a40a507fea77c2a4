// Stand-in for the Android-Image-Cropper library's CropImageView: only the guideline setting and
// the crop result type that the app's screens name.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {
    public enum Guidelines { ON }

    /**
     * What the crop screen returned; b is the cropped image file.
     */
    public static final class CropResult {
        public final Uri b;

        public CropResult(Uri b) {
            this.b = b;
        }
    }
}
