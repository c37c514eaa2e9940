/*
 * Moves a floating action button up out of a Snackbar's way in a CoordinatorLayout: it declares a
 * dependency on any SnackbarLayout and, whenever that view moves, shifts the button by the part of
 * the bar that is showing.
 */
package renrano.driverapplication.common.ui;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

public class FloatActionButtonBehavior extends FloatingActionButton.Behavior
{
    public FloatActionButtonBehavior(Context context, AttributeSet attrs)
    {}

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency)
    {
        return dependency instanceof Snackbar.SnackbarLayout || super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency)
    {
        if (dependency instanceof Snackbar.SnackbarLayout)
        {
            // Translation minus height gives how far the bar's top sits above its resting
            // position; a 48px bar halfway in, at translation 24, gives -24, and the min with 0
            // stops the button from moving down.
            float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
            child.setTranslationY(translationY);
        }

        return super.onDependentViewChanged(parent, child, dependency);
    }
}
