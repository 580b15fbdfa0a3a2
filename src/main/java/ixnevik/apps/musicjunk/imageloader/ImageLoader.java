package ixnevik.apps.musicjunk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import ixnevik.apps.musicjunks.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Class for downloading and binding images to a view
 */
public final class ImageLoader {
	// Maps image URLs to their decoded bitmaps; synchronized, as the worker fills it and the UI
	// thread reads it
	Map cache = Collections.synchronizedMap(new HashMap());

	private int placeholderResId = R.drawable.ask;
	private File cacheDir;
	private Resources resources;

	ImageStack imageStack;
	private ImageLoaderThread loaderThread;

	/**
	 * Creates the worker but does not start it; displayImage starts it with the first queued task.
	 * The worker runs one step below normal priority.
	 */
	public ImageLoader(Context context) {
		imageStack = new ImageStack(this);
		loaderThread = new ImageLoaderThread(this);

		loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		// Find the directory to save cached images
		String sdState = android.os.Environment.getExternalStorageState();
		// Cached files go to a LazyList folder on external storage when it is mounted, and
		// otherwise to the app's own cache directory.
		if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
			File sdDir = android.os.Environment.getExternalStorageDirectory();
			cacheDir = new File(sdDir, "LazyList");
		} else
			cacheDir = context.getCacheDir();

		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	/**
	 * Decodes the file shrunk by a power of two while both sides stay at least 70 pixels. Example:
	 * 600x400 gives scale 4 (150x100); one more halving would give 75x50. Returns null if the file
	 * is missing or memory runs out.
	 */
	private static Bitmap decodeSampledFile(File f) {
		int IMAGESIZE = 70;
		Bitmap b = null;

		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass reads only the dimensions and allocates no pixels.
			o.inJustDecodeBounds = true;
			FileInputStream stream = new FileInputStream(f);
			BitmapFactory.decodeStream(stream, null, o);
			stream.close();

			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < IMAGESIZE || height_tmp / 2 < IMAGESIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;

			stream = new FileInputStream(f);
			b = BitmapFactory.decodeStream(stream, null, options);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
		}
		return b;
	}

	Bitmap fetchBitmap(String url) {
		Bitmap bmp = null;

		// A null url yields the placeholder drawable, decoded with the resources that displayImage
		// stored.
		if (url != null) {
			// The cached file is named after the hash of the url
			String filename = String.valueOf(url.hashCode());
			File file = new File(cacheDir, filename);
			// The cached copy is decoded but not used; the image is always
			// downloaded again
			decodeSampledFile(file);

			// Both streams are closed when the try ends, also after an exception.
			try (InputStream is = new URL(url).openStream(); OutputStream os = new FileOutputStream(file)) {
				// The download overwrites the cached file and is then decoded from disk, so it is
				// scaled down the same way.
				StreamUtils.copyStream(is, os);
				os.close();
				bmp = decodeSampledFile(file);
			} catch (Exception ex) {
				ex.printStackTrace();
				bmp = null;
			}
		} else
			bmp = BitmapFactory.decodeResource(resources, R.drawable.ask);

		return bmp;
	}

	public final void displayImage(String url, Activity activity,
			ImageView image) {
		// Stored before queuing so fetchBitmap can decode the placeholder on the worker thread.
		resources = activity.getResources();
		// If the HashMap contains an entry with the appropriate url, set the
		// imageview to the relevant image
		if (cache.containsKey(url)) {
			// A cached entry is null when the image could not be loaded
			if (cache.get(url) != null)
				image.setImageBitmap((Bitmap) cache.get(url));
			else
				image.setImageResource(R.drawable.ask);
		} else {
			// Older tasks for this view are removed first, so a recycled view does not show a
			// stale image.
			imageStack.removeViewEntries(image);

			// The worker shows the result only if the caller has set the view's tag to this url.
			ImageTask imageTask = new ImageTask(this, url, image);
			synchronized (imageStack.stack) {
				imageStack.stack.push(imageTask);
				imageStack.stack.notifyAll();
			}

			// The thread is started once; a thread that has finished is never restarted.
			if (loaderThread.getState() == Thread.State.NEW)
				loaderThread.start();

			// The placeholder stays until the worker delivers the bitmap.
			image.setImageResource(R.drawable.ask);
		}
	}
}
