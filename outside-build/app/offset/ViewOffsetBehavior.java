package app.offset;

import behavior.ViewBehavior;

import viewsupport.ViewUtils;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.datepicker.l_2;

import java.util.WeakHashMap;

/**
 * Lays the child out normally, then records its laid-out top and left in offsetHelper so later
 * offsets are measured from that position.
 */
public abstract class ViewOffsetBehavior extends ViewBehavior {
    public l_2 offsetHelper;
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View view, int layoutDirection) {
        layoutChild(parent, view, layoutDirection);

        // Created once, on the first layout, for the view seen then; later layouts reuse it and
        // only refresh the recorded position.
        if(offsetHelper == null)
            offsetHelper = new l_2(view);


        // Remember the laid-out position of the view
        View target = (View) offsetHelper.a;
        offsetHelper.b = target.getTop();
        offsetHelper.c = target.getLeft();


        // Apply pre-offset, if any
        int offset = 0;
        WeakHashMap viewMap = ViewUtils.viewMap;
        // With offset 0, this moves the view back by any drift from the recorded top. For example,
        // a recorded top of 40 with a current top of 40 gives offsetTopAndBottom(0).
        target.offsetTopAndBottom(offset - (target.getTop() - offsetHelper.b));
        offset = 0;
        target.offsetLeftAndRight(offset - (target.getLeft() - offsetHelper.c));

    return true;
    }
    /**
     * Lays out the child through the parent CoordinatorLayout.
     *
     * @param parent the parent CoordinatorLayout.
     * @param child the child view to lay out.
     * @param layoutDirection the layout direction for the CoordinatorLayout, such as
     *     {@link View#LAYOUT_DIRECTION_LTR} or {@link View#LAYOUT_DIRECTION_RTL}.
     */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.q(child, layoutDirection);
    }
}
