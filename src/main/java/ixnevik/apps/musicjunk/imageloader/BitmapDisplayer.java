package ixnevik.apps.musicjunk.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Class which renders the image stored in a bitmap into an ImageView instance
 */
final class BitmapDisplayer implements Runnable {
	private ImageLoader imageLoader;
	private Bitmap bitmap;
	private ImageView imageView;

	public BitmapDisplayer(ImageLoader imageLoader, Bitmap b, ImageView i) {
		this.imageLoader = imageLoader;
		bitmap = b;
		imageView = i;
	}

	/**
	 * Runs on the UI thread. A null bitmap leaves the view unchanged, so it keeps the placeholder
	 * that displayImage set.
	 */
	public final void run() {
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}
}
