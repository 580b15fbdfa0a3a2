/*
 * Feeds an expandable list from a string array of group titles and a two-dimensional array in
 * which children[i] holds the titles under groups[i]. Every row is a plain TextView built fresh by
 * createRowView, so convertView is never reused. Group rows are taller, black and less indented
 * than child rows.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

public final class GroupedListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private String[] groups;
	private String[][] children;

	public GroupedListAdapter(Context context, String[] groups, String[][] children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	// Mode 0 builds a group row, any other mode a child row
	private TextView createRowView(int mode) {
		TextView view;

		if (mode == 0) {
			// Height and padding are in pixels and text size in scaled pixels: group rows are 84
			// px tall with a 44 px indent and 18 sp text, child rows 64 px with a 76 px indent and
			// 16 sp.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 84);
			view = new TextView(context);
			view.setLayoutParams(params);
			view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			view.setPadding(44, 0, 0, 0);
			view.setTextColor(Color.BLACK);
			view.setTextSize(18);
		} else {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 64);
			view = new TextView(context);
			view.setLayoutParams(params);
			view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			view.setPadding(76, 0, 0, 0);
			view.setTextColor(Color.GRAY);
			view.setTextSize(16);
		}

		return view;
	}

	public final Object getChild(int groupPosition, int childPosition) {
		// There is no bounds check, so children needs an entry for every group index, or this
		// throws ArrayIndexOutOfBoundsException.
		return children[groupPosition][childPosition];
	}

	public final long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, e.g. group 0 child 0 and group 1 child 0 both
		// return 0; BaseExpandableListAdapter combines them with the group id.
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView child = createRowView(1);
		child.setText(getChild(groupPosition, childPosition).toString());
		return child;
	}

	public final int getChildrenCount(int groupPosition) {
		return children[groupPosition].length;
	}

	public final Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	public final int getGroupCount() {
		return groups.length;
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView group = createRowView(0);
		group.setText(getGroup(groupPosition).toString());
		return group;
	}

	public final boolean hasStableIds() {
		// The ids are plain positions, so they stay stable only while the arrays are left
		// unchanged.
		return true;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
