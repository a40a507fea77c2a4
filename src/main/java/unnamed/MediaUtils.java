/*
 * Static helpers for bitmaps, files and views. The bitmap helpers overlay, rotate, mask, scale and
 * snapshot images, and the decode helpers shrink large images while loading. The file helpers read
 * and write text, save PNGs, unzip archives and create or delete folders, and the view factories
 * build views with preset FrameLayout params. Failures are mostly swallowed and reported as null,
 * "" or false. One call order matters: overlayScaledBitmap passes the caller's overlay to
 * scaleBitmap, which recycles it unless its size is unchanged, so the overlay must not be drawn
 * again afterwards.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class MediaUtils {

    /**
     * Byte size of the unzip copy buffer and of both buffered stream wrappers in unzipFile; it is
     * static and not final, so changing it affects every later unzip call.
     */
    static int bufferSize = 1024;

    /**
     * Replaces the contents of path/fileName with data; any exception is discarded silently, so
     * callers cannot tell whether the file was written.
     */
    public static void writeStringToFile(String data, String path, String fileName) {
        try {
        FileWriter w = new FileWriter(new File(path, fileName));
        w.write(data);
        w.close();
        } catch (Exception e) {
        }
    }

    /**
     * The result takes the original's size and config, both inputs are drawn at the origin with
     * the overlay on top, and overlay pixels beyond the original's bounds are clipped.
     */
    public static Bitmap drawBitmapOver(final Bitmap original, final Bitmap overlayBitmap) {
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(original, 0, 0, null);
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        return result;
    }

    public static Bitmap rotateBitmap(final Bitmap bmp, final float rotationDegrees) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        // Any multiple of 360 (720, -360, 0) returns the same instance rather than a copy, so
        // recycling the result also recycles the input.
        if (rotationDegrees % 360 == 0) return bmp;

        // Only exactly 90 or 270 swap width and height; other angles, including -90, keep the
        // source dimensions.
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            bmpWidth = bmp.getHeight();
            bmpHeight = bmp.getWidth();
        }

        Bitmap rotatedBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, bmp.getConfig());

        Canvas canvas = new Canvas(rotatedBitmap);
        final Rect rect = new Rect(0, 0, bmpWidth, bmpHeight);
        final Matrix matrix = new Matrix();

        final float translateX = rect.exactCenterX();
        final float translateY = rect.exactCenterY();

        // Moves the source center to the origin, rotates, then moves it to the new canvas center.
        // For 200x100 at 90: the source spans x -100..100, y -50..50; after rotating, x -50..50, y
        // -100..100; adding (50,100) gives 0..100 by 0..200, which fills the 100x200 canvas.
        // Integer division drops half a pixel for odd sizes.
        matrix.postTranslate(-bmp.getWidth() / 2, -bmp.getHeight() / 2);
        matrix.postRotate(rotationDegrees);
        matrix.postTranslate(translateX, translateY);

        // Bitmap filtering smooths sampling when the angle is not a right angle.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bmp, matrix, paint);

        matrix.reset();

        return rotatedBitmap;
    }

    /**
     * scale is a percentage, so 50 turns a 200x100 overlay into 100x50. offsetX and offsetY place
     * its top-left corner in image coordinates. The caller's overlay is recycled unless scale
     * leaves its size unchanged.
     */
    public static Bitmap overlayScaledBitmap(final Bitmap image, final Bitmap overlay,
                                             final int offsetX, final int offsetY, final float scale) {
        final Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());
        // Height comes first here because scaleBitmap takes desiredHeight before desiredWidth.
        final Bitmap scaledOverlay = MediaUtils.scaleBitmap(overlay, (int) (overlay.getHeight() * scale / 100),
                (int) (overlay.getWidth() * scale / 100));
        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(image, 0, 0, null);
        canvas.drawBitmap(scaledOverlay, offsetX, offsetY, null);

        return result;
    }

    /**
     * Keeps each original pixel in proportion to the mask's alpha at the same spot, with the mask
     * stretched to the original's size. The result is always ARGB_8888 so that transparency can be
     * stored. Returns null for a null original or when the result cannot be allocated.
     */
    public static Bitmap applyBitmapMask(final Bitmap originalBitmap, final Bitmap maskBitmap) {
        if (originalBitmap == null) return null;

        Bitmap resultBitmap;
        try {
            resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        try {
            final Bitmap mutableMask = Bitmap.createScaledBitmap(maskBitmap, originalBitmap.getWidth(),
                    originalBitmap.getHeight(), true);
            final Canvas mCanvas = new Canvas(resultBitmap);
            final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps the destination, here the already drawn original, scaled by the source
            // alpha, so the mask's colors never reach the result.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The original must be drawn before the mask so that it is the destination the mask
            // cuts into.
            mCanvas.drawBitmap(originalBitmap, 0, 0, null);
            mCanvas.drawBitmap(mutableMask, 0, 0, mPaint);
            mPaint.setXfermode(null);
            mPaint.setStyle(Paint.Style.STROKE);
        } catch (OutOfMemoryError e) {

            // return the bitmap as it was drawn so far

        }

        return resultBitmap;
    }

    /**
     * Returns null when the file does not exist or cannot be opened. Otherwise every line,
     * including the last, is followed by the platform line separator, and an empty file yields "".
     */
    public static String readFileToString(final String path) {

        // Checking existence first lets a missing file return null instead of going through the
        // FileNotFoundException path.
        if (!new File(path).exists()) return null;

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        String line;
        final StringBuilder text = new StringBuilder();
        final String ls = System.getProperty("line.separator");
        try {
            // readLine strips \n, \r\n or \r, so every terminator comes back as the platform
            // separator. For example, "a\r\nb" yields "a", separator, "b", separator.
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append(ls);
            }
        } catch (IOException e) {
            // An I/O error mid-read still returns the text read so far, not null.
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return text.toString();
    }

    /**
     * Extracts every entry under the destination, overwriting existing files and creating folders
     * as needed. Errors are only logged, so a failed run can leave a partial extraction behind.
     */
    public static void unzipFile(final String zipPath, final String unzippedDestination) {

        byte[] buffer = new byte[bufferSize];
        try {

            String destination = unzippedDestination;
            // The trailing slash makes plain concatenation a child path: "out" plus "a/b.txt"
            // gives "out/a/b.txt".
            if (!destination.endsWith("/")) destination = destination + "/";
            final File destinationFile = new File(destination);
            if (!destinationFile.isDirectory()) destinationFile.mkdirs();
            // The separator stops the prefix test from accepting sibling folders; with root
            // "/data/out/", a canonical "/data/out2/x" fails startsWith.
            final String destinationRoot = destinationFile.getCanonicalPath() + File.separator;
            final ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath),
                    bufferSize));
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {

                final String path = destination + ze.getName();
                File unzipFile = new File(path);
                // skip entries that would end up outside the destination folder
                if (!unzipFile.getCanonicalPath().startsWith(destinationRoot)) continue;
                if (ze.isDirectory()) {
                    if (!unzipFile.isDirectory()) unzipFile.mkdirs();
                } else {
                    // Archives can list a file before its folder entry, or omit folder entries
                    // entirely, so the parents are created here.
                    final File parentDir = unzipFile.getParentFile();
                    if (null != parentDir) if (!parentDir.isDirectory()) parentDir.mkdirs();
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(unzipFile, false),
                            bufferSize);
                    try {
                        // read returns -1 at the end of the current entry, not the whole archive,
                        // so this loop copies one file.
                        int count;
                        while ((count = zin.read(buffer, 0, bufferSize)) != -1) out.write(buffer, 0, count);
                    } catch (Throwable t) {
                        // Both streams are closed before rethrowing, so the outer catch only logs.
                        out.close();
                        zin.close();
                        throw t;
                    }
                    // Closing the entry positions the stream for the next getNextEntry call.
                    zin.closeEntry();
                    out.flush();
                    out.close();
                }
            }
            zin.close();
        } catch (Exception e) {
            Log.e("XXX", "Unzip exception", e);
        }
    }

    /**
     * fileName may be a full path; existing contents are replaced and failures are only printed.
     */
    public static void writeTextFile(final String fileName, final String text) {

        try {
            final FileWriter out = new FileWriter(fileName);
            out.write(text);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * scale is the target height in pixels and the target width follows the image's aspect ratio.
     * The first pass reads only the bounds and the second decodes sampled pixels. Any exception
     * returns null.
     */
    public static Bitmap decodeSampledBitmap(String filename, int scale) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            File file = new File(filename);

            // Decode image size
            options.inJustDecodeBounds = true;
            // A separate stream is used because the bounds pass consumes it; the real decode
            // reopens the file.
            FileInputStream tempFis = new FileInputStream(file);
            BitmapFactory.decodeStream(tempFis, null, options);
            float ratio = (float) options.outWidth / options.outHeight;
            tempFis.close();

            FileInputStream fis = new FileInputStream(file);
            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = calculateInSampleSize(options, (int) (scale * ratio), scale);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the largest power of two that keeps both the halved width and the halved height,
     * divided by it, above the request, so the decoded image is never smaller than requested.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // For a 4000x3000 image with a request of 666x500: 1500>500 and 2000>666 gives 2;
            // 750>500 and 1000>666 gives 4; 375 is not above 500, so the result is 4 and the
            // decode is 1000x750.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * A null path or any exception, such as a security failure, yields false.
     */
    public static boolean fileExists(final String path) {

        if (path == null) return false;
        try {
            return new File(path).exists();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Wrap-content text view for a FrameLayout parent. In a FrameLayout, CENTER_VERTICAL centers
     * it vertically, and topMargin shifts it down from that center.
     */
    public static TextView createTextView(final Context context, final int leftMargin, final int topMargin) {

        final TextView view = new TextView(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * The video view fills its FrameLayout parent and is centered there.
     */
    public static VideoView createVideoView(final Context context) {

        final VideoView view = new VideoView(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Returns the written path, or "" on failure. The folder is not created here and must already
     * exist. PNG is lossless, so the quality argument of 100 has no effect.
     */
    public static String saveBitmapAsPng(final Bitmap inputBitmap, final String folder,
                                         final String fileName) {

        final File file = new File(folder, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            inputBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return file.toString();

    }

    /**
     * Returns the written file path, or "" if writing failed. A relative savePath is taken under
     * external storage.
     */
    public static String saveBitmapToExternalStorage(final Bitmap bitmap, final String savePath,
                                                     final String imageName) {
        // A relative savePath such as "Pictures/app" resolves under the external storage root.
        final File pictureFile = new File(savePath).isAbsolute() ? new File(savePath) : new File(Environment.getExternalStorageDirectory(), savePath);
        if (!pictureFile.exists()) {
            // A mkdirs failure is only logged and execution continues; the write below then fails
            // and "" is returned.
            if (!pictureFile.mkdirs()) Log.e("TravellerLog :: ", "Problem creating Image folder");
        }
        File file = pictureFile;
        file.mkdir();

        File f = new File(file, imageName);
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return f.toString();

    }

    /**
     * Returns the same instance when the size already matches. Otherwise it returns a new scaled
     * bitmap and recycles bm, so callers must stop using bm after a resize. Returns null for a
     * null or already recycled input.
     */
    private static Bitmap scaleBitmap(final Bitmap bm, final int desiredHeight, final int desiredWidth) {
        Bitmap bitmap = bm;
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        final float scaleWidth = ((float) desiredWidth) / width;
        final float scaleHeight = ((float) desiredHeight) / height;
        if (scaleHeight == 1 && scaleWidth == 1) return bitmap;
        final Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Checked before createBitmap because creating from a recycled bitmap throws.
        if (bitmap.isRecycled()) return null;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        try {
            if (bm != null) if (!bm.isRecycled()) bm.recycle();
        } catch (Exception ex) {
            ex.getMessage();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Does nothing for null or already recycled bitmaps; exceptions are discarded.
     */
    public static void recycleBitmap(final Bitmap bitmap) {
        try {
            if (bitmap != null) if (!bitmap.isRecycled()) bitmap.recycle();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The view must already be laid out, because a width or height of zero makes createBitmap
     * throw. Without a background, white gives an opaque base under the view's drawing.
     */
    public static Bitmap captureView(final View view) {

        // Create a bitmap with the same size of this view
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        // If the View has a background, draw it first
        final Drawable background = view.getBackground();
        if (background != null) background.draw(canvas);
        else canvas.drawColor(Color.WHITE);

        view.draw(canvas);
        // Ready to return the bitmap
        return bitmap;
    }

    /**
     * Loads an asset in two passes, halving the size while both halves stay at least 300. For
     * 1280x960: 640 and 480 pass, giving a sample size of 2; 320 and 240 stop the loop, so the
     * decode is 640x480. A missing asset returns null.
     */
    public static Bitmap decodeAssetBitmap(final Context context, final String assetsPath) {

        final AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(assetsPath);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds only outWidth and outHeight are filled, and the returned
            // bitmap is replaced below.
            Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);
            istr.close();

            // Calculate inSampleSize
            final int REQ_WIDTH = 300, REQ_HEIGHT = 300;
            int inSampleSize = 1;
            int width = options.outWidth;
            int height = options.outHeight;
            while (true) {
                if ((width / 2 < REQ_WIDTH) || (height / 2 < REQ_HEIGHT)) break;
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }

            // The asset is opened again because the bounds pass closed the first stream.
            istr = assetManager.open(assetsPath);
            // Decode bitmap with inSampleSize set
            final BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
            sampledOptions.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeStream(istr, null, sampledOptions);
            istr.close();

            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Left-aligned container at leftMargin from the parent's left edge, flush with the top.
     */
    public static FrameLayout createLeftFrameLayout(final Context context, final int leftMargin, final int width,
                                                    final int height) {

        final FrameLayout container = new FrameLayout(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = 0;
        layoutParams.gravity = Gravity.LEFT;
        container.setLayoutParams(layoutParams);
        return container;
    }

    /**
     * Right-aligned container with no margin parameter.
     */
    public static FrameLayout createRightFrameLayout(final Context context, final int width, final int height) {

        final FrameLayout container = new FrameLayout(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.rightMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.gravity = Gravity.RIGHT;
        container.setLayoutParams(layoutParams);
        return container;
    }

    /**
     * Uses LinearLayout.LayoutParams, so CENTER gravity applies when the container's parent is a
     * LinearLayout.
     */
    public static FrameLayout createCenterFrameLayout(final Context context, final int width, final int height) {

        final FrameLayout container = new FrameLayout(context);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);
        return container;
    }

    /**
     * Fixed-size image view placed leftMargin from the left and centered vertically in a
     * FrameLayout parent.
     */
    public static ImageView createImageView(final Context context, final int leftMargin, final int width,
                                            final int height) {

        final ImageView view = new ImageView(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = 0;
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Only BOTTOM is set, so a FrameLayout parent keeps the container at the left.
     */
    public static FrameLayout createBottomFrameLayout(final Context context, final int width, final int height) {

        final FrameLayout bottomContainer = new FrameLayout(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.gravity = Gravity.BOTTOM;
        bottomContainer.setLayoutParams(layoutParams);
        return bottomContainer;
    }

    /**
     * Bottom-left container raised by bottomMargin.
     */
    public static FrameLayout createBottomLeftFrameLayout(final Context context, final int bottomMargin,
                                                          final int width, final int height) {

        final FrameLayout bottomContainer = new FrameLayout(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = 0;
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        bottomContainer.setLayoutParams(layoutParams);
        return bottomContainer;
    }

    /**
     * Bottom-right container raised by bottomMargin; leftMargin plays no part with right gravity.
     */
    public static FrameLayout createBottomRightFrameLayout(final Context context, final int bottomMargin,
                                                           final int width, final int height) {

        final FrameLayout bottomContainer = new FrameLayout(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = 0;
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        bottomContainer.setLayoutParams(layoutParams);
        return bottomContainer;
    }

    /**
     * Top container lowered by topMargin, with horizontal placement left to the FrameLayout
     * default.
     */
    public static FrameLayout createTopFrameLayout(final Context context, final int topMargin, final int width,
                                                   final int height) {

        final FrameLayout container = new FrameLayout(context);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = topMargin;
        layoutParams.gravity = Gravity.TOP;
        container.setLayoutParams(layoutParams);
        return container;
    }

    /**
     * Local time in fixed-width, underscore-separated fields, so the result can be used in file
     * names and sorts in time order as plain text.
     */
    @SuppressLint("SimpleDateFormat")
    public static String currentTimestamp() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date = new Date();

        return dateFormat.format(date);
    }

    /**
     * Deletes depth first and stops at the first child that cannot be deleted, returning false and
     * leaving the rest. Any exception, including a null from list(), makes it try to delete the
     * object itself and still report false.
     */
    public static boolean deleteRecursively(final File object) {
        try {
            if (object.isDirectory()) for (final String name : object.list())
                if (!deleteRecursively(new File(object, name))) return false;
            return object.delete();
        } catch (Exception e) {
            object.delete();
        }

        return false;
    }

    /**
     * Returns true whenever the path already exists, even as a regular file, and false only when
     * mkdirs fails.
     */
    public static boolean ensureDirectory(final String path) {

        final File dir = new File(path);
        if (!dir.exists()) if (!dir.mkdirs()) {
            Log.e("TravellerLog :: ", "Problem creating Image folder");
            return false;
        }
        return true;
    }

}
