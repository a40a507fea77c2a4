/*
 * Robolectric tests of MediaUtils with native graphics, so pixels and file sizes are real. They
 * cover extracting a zip under a destination folder while skipping an entry that climbs out of it,
 * reading back a file or a folder path, saving a bitmap under external storage from a relative
 * folder, masking a photo and drawing a scaled overlay.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unzipWritesEntriesUnderTheDestinationAndSkipsEscapes() throws Exception {
        // The file is written as a zip, whatever its extension.
        File zip = folder.newFile("theme.ip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The second name climbs out of the destination, so extraction must not write it next to
        // style1.
        for (String name : new String[]{"theme7/infor.txt", "../escape.txt"}) {
            out.putNextEntry(new ZipEntry(name));
            out.write("type_create 1\n".getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        File destination = new File(folder.getRoot(), "ani_theme/style1");

        MediaUtils.unzipFile(zip.getPath(), destination.getPath());

        assertEquals("type_create 1\n", MediaUtils.readFileToString(destination + "/theme7/infor.txt"));
        assertFalse(new File(folder.getRoot(), "ani_theme/escape.txt").exists());
        // Reading a folder path returns null, not text.
        assertNull(MediaUtils.readFileToString(destination + "/theme7"));
    }

    @Test
    public void bitmapSavedToARelativeFolderGoesUnderExternalStorage() {
        Bitmap face = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // A relative folder is resolved under the external storage folder, and the saved path is
        // returned.
        String saved = MediaUtils.saveBitmapToExternalStorage(face, "faces", "face.png");

        assertEquals(new File(Environment.getExternalStorageDirectory(), "faces/face.png").getPath(), saved);
        assertTrue(new File(saved).length() > 0);
    }

    @Test
    public void maskKeepsThePhotoOnlyWhereTheMaskIsOpaque() {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The mask is 2x2 against a 4x4 photo; only its (0,0) pixel is opaque, the rest stay
        // transparent.
        Bitmap mask = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        mask.setPixel(0, 0, Color.BLACK);

        Bitmap face = MediaUtils.applyBitmapMask(photo, mask);

        assertEquals(Color.RED, face.getPixel(0, 0));
        // A pixel under a transparent part of the mask comes out with alpha 0.
        assertEquals(0, Color.alpha(face.getPixel(3, 3)));
    }

    @Test
    public void overlayIsScaledByPercentAndDrawnAtItsOffset() {
        Bitmap background = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.BLUE);
        Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.GREEN);

        // 50 percent of the 8-pixel face gives a 4x4 square at offset (2,2), covering x and y from
        // 2 to 5: (2,2) and (5,5) are green, (1,1) and (6,6) stay blue, and the result keeps the
        // 10x10 background size.
        Bitmap result = MediaUtils.overlayScaledBitmap(background, face, 2, 2, 50);

        assertEquals(Color.GREEN, result.getPixel(2, 2));
        assertEquals(Color.GREEN, result.getPixel(5, 5));
        assertEquals(Color.BLUE, result.getPixel(6, 6));
        assertEquals(Color.BLUE, result.getPixel(1, 1));
        assertTrue(result.getWidth() == 10 && result.getHeight() == 10);
    }
}
