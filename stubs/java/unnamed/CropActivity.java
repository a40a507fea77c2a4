// Stand-in for the Android-Image-Cropper library's crop screen: shows the picture with a Crop
// button; confirming writes the crop (a centred square when the aspect is locked, else the whole
// picture) as a JPEG in the cache folder and returns its file Uri with RESULT_OK.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        // A Uri whose path names a file (file:// or this app's FileProvider Uri) is read directly.
        try (InputStream in = new File(source.getPath()).isFile() ? new FileInputStream(source.getPath())
                : getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            picture = null;
        }
        if (picture == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(picture);
        root.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1));
        Button confirm = new Button(this);
        confirm.setText("Crop");
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm);
        setContentView(root);
    }

    public void confirm() {
        Bitmap crop = picture;
        if (getIntent().getBooleanExtra(ImageCropper.SQUARE, false)) {
            int side = Math.min(picture.getWidth(), picture.getHeight());
            crop = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        }
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
