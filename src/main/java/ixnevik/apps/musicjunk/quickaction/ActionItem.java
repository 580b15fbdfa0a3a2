/*
 * Holds the icon, title and click listener for one popup action. ActionPopup reads them to build a
 * row, hides the icon or title when it is null, and leaves the row without a listener when there
 * is none.
 */
package ixnevik.apps.musicjunk.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ActionItem
{
    private Drawable icon;
    private String title;
    private View.OnClickListener listener;

    public final String getTitle() {
        return title;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final View.OnClickListener getListener() {
        return listener;
    }
   
}
