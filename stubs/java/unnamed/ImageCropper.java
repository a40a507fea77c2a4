// Stand-in for the Android-Image-Cropper library's activity builder (CropImage.activity): start()
// opens CropActivity for request 203 and getActivityResult() reads back the file it wrote.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;

public final class ImageCropper {
    static final String SQUARE = "square";
    private final Intent intent;

    private ImageCropper(Uri source) {
        intent = new Intent().setData(source);
    }

    public static ImageCropper activity(Uri source) {
        return new ImageCropper(source);
    }

    /**
     * Accepted and ignored: the crop screen draws no guidelines.
     */
    public ImageCropper setGuidelines(CropImageView.Guidelines guidelines) {
        return this;
    }

    /**
     * Locks the crop to a centred square.
     */
    public ImageCropper applyCropOptions() {
        intent.putExtra(SQUARE, true);
        return this;
    }

    /**
     * Ends the options with the crop left free.
     */
    public ImageCropper build() {
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, CropActivity.class), 203);
    }

    /**
     * Null when there is no intent or it carries no cropped file.
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        return data == null || data.getData() == null ? null : new CropImageView.CropResult(data.getData());
    }
}
