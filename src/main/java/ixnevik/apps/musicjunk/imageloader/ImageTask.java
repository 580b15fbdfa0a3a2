/*
 * Holds one queued image load: the URL to fetch and the ImageView meant to show it.
 */
package ixnevik.apps.musicjunk.imageloader;

import android.widget.ImageView;

final class ImageTask {
	private ImageLoader loader;
	public String url;
	public ImageView imageView;

	public ImageTask(ImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}
}
