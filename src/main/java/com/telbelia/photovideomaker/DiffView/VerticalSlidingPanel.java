/*
 * A ViewDragHelper moves the panel, and onViewPositionChanged turns the panel's top into
 * slideOffset. onLayout places the panel from slideOffset, so a relayout keeps it where the drag
 * left it. On release, velocity or position picks an end, and settleStep advances the settle
 * animation frame by frame. When the helper goes idle, settle() records EXPANDED or COLLAPSED and
 * tells the listener. Touches that begin outside the drag view are left to the children.
 */
package com.telbelia.photovideomaker.DiffView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A panel that slides up over the main content. Child 0 is the main content, child 1 the panel;
 * collapsed, only the panel's drag view shows at the bottom. Dragging the drag view moves the
 * panel between collapsed and expanded (covering the content).
 */
public class VerticalSlidingPanel extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }

    public PanelState state = PanelState.COLLAPSED;
    public PanelSlideListener panelSlideListener;
    public View dragView;
    public boolean dragViewTouchEvents;
    /**
     * Set on each ACTION_DOWN and kept for the rest of that gesture, so every later event is
     * routed by where the touch began.
     */
    public boolean touchOnDragView;
    // 0 collapsed .. 1 expanded
    public float slideOffset = 0F;
    public final ViewDragHelper dragHelper;
    // Steps a settle animation one frame at a time until the panel comes to rest.
    public final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(VerticalSlidingPanel.this, this);
            }
        }
    };

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1 keeps ViewDragHelper's default touch slop; the callback allows only the
        // panel to be captured.
        dragHelper = ViewDragHelper.create(this, 1F, new DragCallback());
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    /**
     * true lets taps inside the drag view reach its children; the panel takes over only once the
     * touch moves like a drag.
     */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public View getPanel() {
        return getChildAt(1);
    }

    /**
     * Top of the panel when collapsed: only the drag view stays in sight.
     */
    public int collapsedTop() {
        // Example: a 1920 px tall layout with a 150 px drag view gives 1770. With no drag view
        // set, the result is the full height, so the panel sits entirely below the bottom.
        return getMeasuredHeight() - (dragView != null ? dragView.getMeasuredHeight() : 0);
    }

    public void collapse() {
        // Animates only when there is a panel and the view has a height; smoothSlideViewTo returns
        // false when the panel is already at collapsedTop, and then the offset is set at once and
        // settle reports the collapse.
        if (getPanel() != null && getHeight() > 0 && dragHelper.smoothSlideViewTo(getPanel(), getPanel().getLeft(), collapsedTop())) {
            ViewCompat.postOnAnimation(this, settleStep);
        } else {
            slideOffset = 0F;
            settle();
            requestLayout();
        }
    }

    /**
     * Only the two ends are reported; an offset strictly between 0 and 1 leaves state as it was,
     * such as DRAGGING.
     */
    public void settle() {
        if (slideOffset >= 1F) {
            state = PanelState.EXPANDED;
            if (panelSlideListener != null) {
                panelSlideListener.onPanelExpanded(getPanel());
            }
        } else if (slideOffset <= 0F) {
            state = PanelState.COLLAPSED;
            if (panelSlideListener != null) {
                panelSlideListener.onPanelCollapsed(getPanel());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size of both specs whatever their mode, and measures each child to
        // exactly that size, so the panel is as tall as the layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Offset 0 puts the panel at collapsedTop and 1 at the top. For example, 0.5 with
            // collapsedTop 1770 gives 885. The cast truncates. Children other than index 1 stay at
            // the top.
            int top = i == 1 ? (int) (collapsedTop() * (1F - slideOffset)) : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOnDragView = isDragViewUnder((int) ev.getX(), (int) ev.getY());
        }
        if (!touchOnDragView) {
            // The helper drops any drag tracking, and the event goes on to the children.
            dragHelper.cancel();
            return false;
        }
        // With drag view touch events off, every touch on the drag view is taken at once; with
        // them on, the touch is taken only once the helper sees a drag.
        return dragHelper.shouldInterceptTouchEvent(ev) || !dragViewTouchEvents;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchOnDragView) {
            return super.onTouchEvent(ev);
        }
        // The helper also gets the first DOWN, which it needs in order to capture the panel.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    public boolean isDragViewUnder(int x, int y) {
        if (dragView == null || getPanel() == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        dragView.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        // Turns the parent-relative touch point into screen coordinates, so it can be compared
        // with the drag view's screen position however deep that view sits in the panel.
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + dragView.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + dragView.getHeight();
    }

    public class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return collapsedTop();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the panel between expanded (top 0) and collapsed (top collapsedTop).
            return Math.min(Math.max(top, 0), collapsedTop());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Example: collapsedTop 1770 and top 885 give 0.5. A zero collapsedTop, where the drag
            // view is as tall as the layout, counts as expanded and avoids dividing by zero.
            slideOffset = collapsedTop() == 0 ? 1F : 1F - (float) top / collapsedTop();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // An upward fling expands and a downward one collapses. With no vertical speed the
            // nearer end wins, and exactly half way collapses.
            boolean expand = yvel < 0 || (yvel == 0 && slideOffset > 0.5F);
            // true means motion remains, so settleStep keeps stepping the helper until the panel
            // stops.
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), expand ? 0 : collapsedTop())) {
                ViewCompat.postOnAnimation(VerticalSlidingPanel.this, settleStep);
            }
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                // IDLE comes after a settle ends or a release needing no motion, and settle() then
                // reports whichever end was reached.
                state = PanelState.DRAGGING;
            } else if (dragState == ViewDragHelper.STATE_IDLE) {
                settle();
            }
        }
    }
}
