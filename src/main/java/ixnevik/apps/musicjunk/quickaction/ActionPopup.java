/*
 * Shows a list of action rows in a popup next to an anchor view. Items are collected with
 * addActionItem. show() runs QuickAction.prepare, measures the inflated layout, places the popup
 * above the anchor or below it when there is no room, and picks the arrow and animation style. It
 * then adds rows for any new items, shows the window and plays the entry animation on the row
 * container. The constructor sets the content view, which prepare requires or it throws.
 */
package ixnevik.apps.musicjunk.quickaction;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;

public final class ActionPopup
        extends QuickAction {
    private final Context context;
    private final View rootView;
    private final LayoutInflater inflater;
    private final ImageView arrowDown;
    private final ImageView arrowUp;
    private final Animation showAnimation;
    private ViewGroup trackContainer;
    private ArrayList actionItems = new ArrayList();
    /**
     * position picks the animation style in show(): 1 is left, 2 right, 3 center, 4 is chosen from
     * where the arrow sits, and any other value sets no style. The constructor sets 4 and nothing
     * in the class changes it.
     */
    private int position;
    /**
     * Set true in the constructor, it decides whether show() starts the entry animation.
     */
    private boolean animateEnabled;

    /**
     * constructor
     *
     * @param anchor Anchor view
     */
    @SuppressWarnings("deprecation")
	public ActionPopup(View anchor) {
        super(anchor);
        context = anchor.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. show() later gives the root its layout params.
        rootView = inflater.inflate(R.layout.quickaction, null);
        arrowDown = (ImageView) rootView.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
        setContentView(rootView);
        showAnimation = AnimationUtils.loadAnimation(anchor.getContext(),
                R.anim.rail);
        showAnimation.setInterpolator(new PopInterpolator(this));
        trackContainer = (ViewGroup) rootView.findViewById(R.id.tracks);
        position = 4;
        animateEnabled = true;
    }

    /**
     * Добавляем вью действий в попапВью
     */
    private void addActionItemViews() {
        // Starts after the rows that an earlier show() added, so each item has one row.
        for (int i = trackContainer.getChildCount() - 1; i < actionItems.size(); i++) {
            String title = ((ActionItem) actionItems.get(i)).getTitle();
            Drawable icon = ((ActionItem) actionItems.get(i)).getIcon();
            View.OnClickListener listener = ((ActionItem) actionItems.get(i)).getListener();
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.action_item, null);
            ImageView iconView = (ImageView) row.findViewById(R.id.icon);
            TextView titleView = (TextView) row.findViewById(R.id.title);
            // A missing icon or title takes no space in the row.
            if (icon != null)
                iconView.setImageDrawable(icon);
            else
                iconView.setVisibility(View.GONE);
            if (title != null)
                titleView.setText(title);
            else
                titleView.setVisibility(View.GONE);
            if (listener != null)
                row.setOnClickListener(listener);
            // Rows take focus and touches even when no listener is set.
            row.setFocusable(true);
            row.setClickable(true);
            // Row i goes in as child i + 1, behind the one view that must already sit in the
            // container. With that view and two items, rows land at 1 and 2. A later show() with a
            // third item starts at i = 2 and adds only that row, at 3.
            trackContainer.addView(row, i + 1);
        }
    }

    /**
     * Добавляем действие
     *
     * @param actionItem Action item
     */
    public final void addActionItem(ActionItem actionItem) {
        actionItems.add(actionItem);
    }

    /**
     * Показываем попап меню
     */
    @SuppressWarnings("deprecation")
	public final void show() {
        // prepare throws IllegalStateException when no content view is set, and resets the
        // window's size, focus and background before each show.
        prepare();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = location[0] + anchor.getWidth();
        int bottom = location[1] + anchor.getHeight();
        Rect anchorRect = new Rect(left, top, right, bottom);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int rootWidth = rootView.getMeasuredWidth();
        int rootHeight = rootView.getMeasuredHeight();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        // The popup is centred on the screen, not on the anchor. A 480 screen and a 300 wide popup
        // give xPos 90.
        int xPos = (screenWidth - rootWidth) / 2;
        int yPos = anchorRect.top - rootHeight;
        boolean onTop = true;
        // A popup taller than the room above the anchor on screen drops below it, with the up arrow.
        if (rootHeight > anchorRect.top) {
            // With the anchor top at 100 and a popup 150 high, 150 > 100, so yPos becomes the
            // anchor's bottom instead of -50.
            yPos = anchorRect.bottom;
            onTop = false;
        }
        int arrowId;
        if (onTop) {
            arrowId = R.id.arrow_down;
        } else {
            arrowId = R.id.arrow_up;
        }
        int anchorCenterX = anchorRect.centerX();
        ImageView imageToShow;
        ImageView imageToHide;
        if (arrowId == R.id.arrow_up) {
            imageToShow = arrowUp;
        } else {
            imageToShow = arrowDown;
        }
        if (arrowId == R.id.arrow_up) {
            imageToHide = arrowDown;
        } else {
            imageToHide = arrowUp;
        }
        // Both arrows are taken to be as wide as the up arrow. The shown arrow's left margin
        // centres it on the anchor's centre x, so centre 240 and width 20 give 230.
        int arrowWidth = arrowUp.getMeasuredWidth();
        // The hidden arrow is INVISIBLE, so it still keeps its space.
        imageToShow.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams arrowParams = (ViewGroup.MarginLayoutParams) imageToShow.getLayoutParams();
        arrowParams.leftMargin = anchorCenterX - arrowWidth / 2;
        imageToHide.setVisibility(View.INVISIBLE);
        // Holds the same value as the margin and drives the position 4 choice below.
        int arrowLeft = anchorCenterX - arrowWidth / 2;
        switch (position) {
            case 1:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
                        : R.style.Animations_PopDownMenu_Left);
                break;

            case 2:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
                        : R.style.Animations_PopDownMenu_Right);
                break;

            case 3:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
                        : R.style.Animations_PopDownMenu_Center);
                break;
            case 4:
                // The screen is split at one quarter and three quarters. On a 480 screen,
                // arrowLeft up to 120 picks Left, 121 to 359 Center, and 360 or more Right.
                if (arrowLeft <= screenWidth / 4) {
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                } else if (arrowLeft > screenWidth / 4 && arrowLeft < (screenWidth / 4) * 3) {
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                } else {
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                }
                break;

            default:
                break;
        }

        addActionItemViews();
        // xPos and yPos are absolute screen coordinates, with no gravity offset.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
        if (animateEnabled) {
            trackContainer.startAnimation(showAnimation);
        }
    }
}
