/*
 * Dismisses the owning popup when a touch lands outside it and consumes that event. Any other
 * touch returns false, so the popup handles it as usual.
 */
package ixnevik.apps.musicjunk.quickaction;

import android.view.MotionEvent;
import android.view.View;

final class QuickActionTouchListener implements View.OnTouchListener {

    private QuickAction quickAction;

    QuickActionTouchListener(QuickAction quickAction) {
        this.quickAction = quickAction;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            quickAction.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
