/*
 * Adapts the editor's list of names into grid cells, each showing the name and an icon chosen from
 * it. getView reuses a recycled cell when given one and finds its views through a ViewHolder
 * stored as the cell's tag. This way findViewById runs only when a new cell is inflated.
 */
package ixnevik.apps.musicjunk.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixnevik.apps.musicjunks.R;

import java.util.List;

public final class FileAdapter extends BaseAdapter {
	private List items;


	public FileAdapter(final List items) {
		// The list is kept by reference, so changes the caller makes to it show up on the next
		// redraw.
		this.items = items;
	}
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int location) {
		return items.get(location);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.editor_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.tvEditor);
			holder.icon = (ImageView) view.findViewById(R.id.ivEditor);
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		} 
		holder.title.setText((String)items.get(position));
		holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.icon.setPadding(8,8,8,8);
		// Any name containing ".mp3" gets the mp3 icon; everything else, including "..", gets the
		// folder icon.
		holder.icon.setImageResource(((String)items.get(position)).contains(".mp3") ? R.drawable.mp3 : 
		R.drawable.folder);
		return view;
	}
}
