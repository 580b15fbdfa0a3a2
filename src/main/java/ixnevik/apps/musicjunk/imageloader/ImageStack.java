package ixnevik.apps.musicjunk.imageloader;

import android.util.Log;
import android.widget.ImageView;

import java.util.Stack;

/**
 * Class containing the image stack that is continually pulled and pushed
 * by the worker thread
 */
final class ImageStack {
	private ImageLoader imageLoader;
	Stack stack;
	
	ImageStack(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		stack = new Stack();
	}
	
	/**
	 * Drops every queued task for this view, so a reused view loads only its newest url. i
	 * advances only when nothing was removed at i.
	 */
	public final void removeViewEntries(ImageView view) {
		int i = 0;
		try {
			while (i < stack.size()) {
				if (((ImageTask) stack.get(i)).imageView == view)
					stack.remove(i);
				else
					i++;
			}
		} catch (Exception e) {Log.e("CLEAN STACK OF IMG", "ERROR -> " + e.toString());}
	}
}
