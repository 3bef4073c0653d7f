/*
 * Drives a horizontal swipe-to-dismiss drag for the SwipeDismissBehavior it wraps. Capture records
 * the pointer and the view's starting left edge, and every later step measures against that edge.
 * Position changes fade the view by its distance from the edge, and clamping limits movement to
 * the sides allowed by the behavior's d value and pins the vertical position. Release chooses
 * between sliding off by one width or returning, then posts a SettleRunnable.
 */
package app.swipe;

import viewsupport.ViewUtils;

import support.Preconditions;
import support.SettleRunnable;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissDragCallback extends Preconditions {
    public final SwipeDismissBehavior behavior;
    public int activePointerId;
    public int originalLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        activePointerId = -1;
    }

    @Override
    public final void onCaptured(View v, int state) {
        // Stores the second argument as the only pointer canCapture accepts during a drag;
        // onReleased resets it to -1 so any pointer may capture again.
        activePointerId = state;
        originalLeft = v.getLeft();
        ViewParent parent = v.getParent();
        if (parent != null) {
            // Flag the disallow-intercept request while it is being made
            behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.c = false;
        }
    }

    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void onPositionChanged(View v, int dx, int dy) {
        float width = v.getWidth();
        // Both thresholds scale with the view width. If e times width is 20 and f times width is
        // 100, a distance of 60 gives a fraction of 0.5 and alpha 0.5; the view is fully opaque up
        // to 20 and invisible from 100.
        float startAlpha = behavior.e * width;
        float endAlpha = behavior.f * width;
        float distance = Math.abs(dx - originalLeft);
        if (distance <= startAlpha) {
            v.setAlpha(1.0f);
        } else if (distance >= endAlpha) {
            v.setAlpha(0.0f);
        } else {
            float alphaFraction = (distance - startAlpha) / (endAlpha - startAlpha);
            float alpha = Math.min(Math.max(0.0f, 1.0f - alphaFraction), 1.0f);
            v.setAlpha(alpha);
        }
    }

    @Override
    public final void onReleased(View child, float xVelocity, float yVelocity) {
        activePointerId = -1;
        int width = child.getWidth();
        boolean dismiss;
        int targetLeft;

        if (xVelocity != 0.0f) {
            WeakHashMap map = ViewUtils.viewMap;
            boolean isRtl = child.getLayoutDirection() == 1;
            int direction = behavior.d;
            // With a fling, d of 2 dismisses in either direction. d of 0 needs a fling toward the
            // end side (rightward in LTR, leftward in RTL) and d of 1 toward the start side; any
            // other fling returns the view.
            dismiss = (direction == 2) ||
                    (direction == 0 ? (isRtl ? xVelocity < 0.0f : xVelocity > 0.0f) :
                            (direction == 1 && (isRtl ? xVelocity > 0.0f : xVelocity < 0.0f)));
        } else {
            // Without horizontal velocity the drag distance decides: a 300-wide view moved 160 to
            // the left passes the 150 threshold and slides to originalLeft minus 300.
            int offset = child.getLeft() - originalLeft;
            float downUpRatio = 0.5f;
            int threshold = Math.round(child.getWidth() * downUpRatio);
            dismiss = Math.abs(offset) >= threshold;
        }

        if (dismiss) {
            // Slide off towards the fling or drag side
            if (xVelocity < 0.0f || child.getLeft() < originalLeft) {
                targetLeft = originalLeft - width;
            } else {
                targetLeft = originalLeft + width;
            }
        } else {
            targetLeft = originalLeft;
        }

        // The settle runnable is posted while the view still has to move, and for a dismissal that
        // needs no movement, so that the dismissal is still reported.
        if (behavior.a.o(targetLeft, child.getTop()) || dismiss) {
            SettleRunnable action = new SettleRunnable(behavior, child, dismiss);
            WeakHashMap map = ViewUtils.viewMap;
            child.postOnAnimation(action);
        }
    }

    @Override
    public final boolean canCapture(View v, int pointerId) {
        return (activePointerId == -1 || activePointerId == pointerId) && behavior.r(v);
    }

    @Override
    public final int clampHorizontal(View v, int left) {
        WeakHashMap map = ViewUtils.viewMap;
        boolean isRtl = v.getLayoutDirection() == 1;
        int min, max;

        // Example: originalLeft 100, width 300 and d of 0 in LTR give the range 100 to 400, so a
        // requested left of 50 is held at 100.
        int direction = behavior.d;
        if (direction == 0) {
            if (isRtl) {
                min = originalLeft - v.getWidth();
                max = originalLeft;
            } else {
                min = originalLeft;
                max = originalLeft + v.getWidth();
            }
        } else if (direction == 1) {
            if (isRtl) {
                min = originalLeft;
                max = originalLeft + v.getWidth();
            } else {
                min = originalLeft - v.getWidth();
                max = originalLeft;
            }
        } else {
            min = originalLeft - v.getWidth();
            max = originalLeft + v.getWidth();
        }

        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampVertical(View v, int top) {
        // Returning the current top keeps the view from moving vertically.
        return v.getTop();
    }

    @Override
    public final int horizontalRange(View v) {
        return v.getWidth();
    }
}
