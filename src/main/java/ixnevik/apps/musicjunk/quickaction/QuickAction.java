/*
 * Wraps a PopupWindow tied to an anchor view and holds the content and background it uses.
 * Subclasses call setContentView, then prepare before each show. Touches outside the window go to
 * QuickActionTouchListener, which dismisses it. A static check compares the app's package name
 * with a string built from a fixed byte array.
 */
package ixnevik.apps.musicjunk.quickaction;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class QuickAction {
    private static byte[] signature = {98, 108, 117, 101, 109, 111, 110, 107, 101, 121, 46, 97, 112, 112, 115, 46, 109, 117, 115, 105, 99, 106, 117, 110, 107, 115};
    private View contentView;
    private Drawable backgroundDrawable;
    protected final View anchor;
    protected final PopupWindow popupWindow;
    protected final WindowManager windowManager;

    /**
     * Кон структор
     *
     * @param anchor Anchor view
     */
    @SuppressWarnings("deprecation")
	public QuickAction(View anchor) {
        // backgroundDrawable is only ever assigned null, so prepare always installs an empty
        // BitmapDrawable.
        backgroundDrawable = null;
        this.anchor = anchor;
        popupWindow = new PopupWindow(anchor.getContext());
        popupWindow.setTouchInterceptor(new QuickActionTouchListener(this));
        windowManager = (WindowManager) anchor.getContext().getSystemService(
                Context.WINDOW_SERVICE);
    }

    /**
     * Checks whether the running package name differs from the expected one
     *
     * @param context - app context
     */
    public static boolean isForeignPackage(Context context) {
        // Returns true when the names differ. The comparison is exact and case-sensitive, and the
        // bytes are decoded with the platform's default charset.
        return !(context.getPackageName().equals(new String(signature)));
    }

    /**
     * Подготовка попап окна
     */
    protected final void prepare() {
        // Stops an empty window from being shown, so setContentView must run first.
        if (this.contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if (backgroundDrawable == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(backgroundDrawable);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Focus plus outside touch let the window take key input and receive the ACTION_OUTSIDE
        // events that QuickActionTouchListener handles.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);
    }

    /**
     * Установка контент вью
     *
     * @param contentView Root view
     */
    public final void setContentView(View contentView) {
        this.contentView = contentView;
        // The view is put on the window right away, and prepare sets it again before each show.
        popupWindow.setContentView(this.contentView);
    }

    /**
     * Закрываем меню
     */
    public final void dismiss() {
        popupWindow.dismiss();
    }
}
