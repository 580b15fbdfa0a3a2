package ixnevik.apps.musicjunk.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Class containing the image loader worker thread
 */
final class ImageLoaderThread extends Thread {
	/**
	 * Holds the loader whose imageStack, cache and fetchBitmap this worker uses.
	 */
	private ImageLoader imageLoader;

	ImageLoaderThread(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public final void run() {
		try {
			while (true) {
				// Idle until the stack has something on it
				if (imageLoader.imageStack.stack.size() == 0) {
					// wait() must hold the stack's monitor. displayImage pushes and calls
					// notifyAll under the same lock, so the size is checked again under it, and a
					// push made after the check above is not missed.
					synchronized (imageLoader.imageStack.stack) {
						if (imageLoader.imageStack.stack.size() == 0)
							imageLoader.imageStack.stack.wait();
					}
				}

				// If the stack contains tasks, pop the top task and fetch the
				// image
				if (imageLoader.imageStack.stack.size() != 0) {
					ImageTask i;
					Bitmap bmp;

					// removeViewEntries may have emptied the stack since the check above
					synchronized (imageLoader.imageStack.stack) {
						if (imageLoader.imageStack.stack.size() == 0)
							continue;
						i = (ImageTask) imageLoader.imageStack.stack.pop();
					}

					// fetchBitmap may return null. The null is still cached, so displayImage later
					// shows the placeholder for that url.
					bmp = imageLoader.fetchBitmap(i.url);
					imageLoader.cache.put(i.url, bmp);

					// Only show the image if the tag on the view still matches
					// the url of the task, i.e. the view hasn't been rebound
					Object tag = i.imageView.getTag();
					if (tag != null && ((String) tag).equals(i.url)) {
						// Display the bitmap on the UI thread
						BitmapDisplayer bmpDisplayer = new BitmapDisplayer(imageLoader, bmp, i.imageView);
						// The view's context is cast to Activity so the bitmap is set on the UI
						// thread, the only thread allowed to touch views.
						Activity a = (Activity) i.imageView.getContext();
						a.runOnUiThread(bmpDisplayer);
					}
				}

				// Check if the thread was interrupted during operation
				if (Thread.interrupted())
					break;
			}
		} catch (InterruptedException e) {
			// Interrupted while waiting; the worker stops
		}
	}
}
