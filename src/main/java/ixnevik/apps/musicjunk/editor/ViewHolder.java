/*
 * Caches a grid cell's icon and title views; FileAdapter stores it as the cell's tag.
 */
package ixnevik.apps.musicjunk.editor;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;
	TextView title;
}
