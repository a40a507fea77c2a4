/*
 * Static helpers for copying an asset folder tree to a directory and for decoding bitmaps from a
 * file (downsampled by a power of two) or from assets. They also scale a bitmap to an exact size
 * and create ImageView, TextView and FrameLayout views with preset FrameLayout gravity and
 * margins. copyAssets walks the asset tree through copyAssetsDir, which copies each file with
 * copyStream.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ViewUtils
{
	public static void copyAssets(Context context, AssetManager assetManager, String src, String dst) throws IOException
	{
		context.getExternalFilesDir(null);
		copyAssetsDir(context, assetManager, src, dst);
	}

	private static void copyAssetsDir(Context context, AssetManager assetManager, String src, String dst) throws IOException
	{
		// Lists the entries directly under src; an empty src lists the asset root.
		String[] paths = assetManager.list(src);

		for (String file : paths)
		{
			String dstPath = dst + File.separator + file;
			String srcPath = src + File.separator + file;

			// At the root, the entry name alone is the asset path. Otherwise "a.png" would become
			// "/a.png" and fail to open.
			if (!src.equals(""))
				file = srcPath;

			try
			{
				// Opening a directory as an asset throws IOException. The catch uses that to treat
				// the entry as a folder: it creates it under dst and recurses into it.
				InputStream data = assetManager.open(file);
				FileOutputStream output = new FileOutputStream(dstPath);
				copyStream(data, output);
			} catch (IOException e)
			{
				new File(dstPath).mkdir();
				copyAssetsDir(context, assetManager, file, dstPath);
			}
		}
	}

	public static Bitmap decodeSampledBitmap(File file, int thumbW_or_H)
	{
		try {    
			//Decode image size
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads only the image size into outWidth/outHeight without allocating pixels.
			options.inJustDecodeBounds = true;

			FileInputStream stream1 = new FileInputStream(file);
			BitmapFactory.decodeStream(stream1,null,options);
			stream1.close();

			//Find the correct scale value. It should be the power of 2.
			int scale=1;
			int width_tmp = options.outWidth, height_tmp = options.outHeight;
			// Halves while both halved sides stay at least the target. For 4000x3000 with a target
			// of 500 this stops at scale 4 (1000x750), since a further halving gives 375. If the
			// size is unknown (-1), the scale stays 1.
			while(true) {
				if(width_tmp/2 < thumbW_or_H || height_tmp/2 < thumbW_or_H) {
					break;
				}
				width_tmp/=2;
				height_tmp/=2;
				scale*=2;
			}

			//Decode with inSampleSize
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(file);
			// The second decode samples every scale-th pixel, so memory shrinks by scale squared.
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, options2);
			stream2.close();

			return bitmap;

		} catch (FileNotFoundException e) {
			e.getMessage();
			// A missing file returns null, like an IOException.
			return null;
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static Bitmap loadAssetBitmap(Context context, String src)
	{
		AssetManager am = context.getAssets();
		InputStream is;
		try
		{
			is = am.open(src);

			// decodeStream returns null for data it cannot decode; a missing asset is logged and
			// also gives null.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
			
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}

	public static ImageView createImageView(Context context, int w,int h)
	{
		// Creates a w×h image view centered in a FrameLayout parent.
		ImageView imageView = new ImageView(context);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
		w, h);
		param.leftMargin = 0;
		param.topMargin = 0;
		param.gravity = Gravity.CENTER;
		imageView.setLayoutParams(param);
		return imageView;
	}

	public static FrameLayout createTopFrameLayout(Context context, int topMargin, int w,int h)
	{
		FrameLayout layout = new FrameLayout(context);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w, h);
		param.rightMargin = 0;
		param.topMargin = topMargin;
		// Centers the frame horizontally at the top, pushed down by topMargin.
		param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(param);
		return layout;
	}

	public static FrameLayout createBottomFrameLayout(Context context, int bottomMargin, int w,int h)
	{
		FrameLayout layout = new FrameLayout(context);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w, h);
		param.rightMargin = 0;
		param.bottomMargin = bottomMargin;
		// Places the frame at the bottom, raised by bottomMargin.
		param.gravity = Gravity.BOTTOM;
		layout.setLayoutParams(param);
		return layout;
	}

	public static ImageView createTopLeftImageView(Context context, int leftMargin, int topMargin, int w,int h)
	{
		ImageView imageView = new ImageView(context);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w, h);
		param.leftMargin = leftMargin;
		param.topMargin = topMargin;
		// The image view sits in the top-left corner, offset by the given margins.
		param.gravity = Gravity.TOP | Gravity.LEFT;
		imageView.setLayoutParams(param);
		return imageView;
	}

	public static ImageView createTopRightImageView(Context context, int rightMargin, int topMargin, int w,int h)
	{
		ImageView imageView = new ImageView(context);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w, h);
		param.rightMargin = rightMargin;
		param.topMargin = topMargin;
		// The image view sits in the top-right corner, offset by the given margins.
		param.gravity = Gravity.TOP | Gravity.RIGHT;
		imageView.setLayoutParams(param);
		return imageView;
	}

	public static TextView createTextView(Context context, int leftMargin)
	{
		TextView textView = new TextView(context);

		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = leftMargin;
		param.topMargin = 0;
		// The text view wraps its content and is centered in the parent, with leftMargin added.
		param.gravity = Gravity.CENTER;
		textView.setLayoutParams(param);
		return textView;
	}

	/**
	 * Height comes before width in the arguments. Scaling 100x50 to width 200 and height 200 gives
	 * scaleX 2 and scaleY 4, with bitmap filtering for smoother results.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth)
	{
		Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
		float scaleX = newWidth/(float)bitmap.getWidth();
		float scaleY = newHeight/(float)bitmap.getHeight();
		Matrix m = new Matrix();
		m.setScale(scaleX, scaleY, 0,0);
		Canvas canvas = new Canvas(output);
		canvas.setMatrix(m);
		canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		return output;
	}
	
	/**
	 * After the copy completes, both streams are closed here and errors during close are ignored,
	 * so callers must not reuse them.
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}

		if (input != null)
		{
			try
			{
				input.close();
			} catch (IOException e)
			{}
		}

		try
		{
			output.close();
		} catch (IOException e)
		{}

	}
}
