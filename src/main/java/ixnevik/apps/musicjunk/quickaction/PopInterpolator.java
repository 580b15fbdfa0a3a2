package ixnevik.apps.musicjunk.quickaction;

import android.view.animation.Interpolator;

/**
 * Lets the popup rows overshoot a little and settle, so they pop into place.
 */
final class PopInterpolator implements Interpolator {
    private ActionPopup popup;

    PopInterpolator(ActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final float getInterpolation(float t) {
        // 0 at the start, above 1 near the end, exactly 1 at the end
        final float s = t - 1.0f;
        // With s = t - 1: t = 0 gives 0; t = 0.8 gives s = -0.2 and 0.04 * 1.4 + 1 = 1.056.
        return s * s * (3.0f * s + 2.0f) + 1.0f;
    }
}
