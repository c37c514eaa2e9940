/*
 * Binds ReportActivity's calendar field and connects the report button to showReport through a
 * debouncing click listener, which drops rapid repeat clicks. The button view is kept so unbind
 * can remove its listener. unbind works once and throws IllegalStateException on a second call.
 */
package renrano.driverapplication.shuttle.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CalendarView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import renrano.driverapplication.R;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View reportBtnView;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        target.calendarView = Utils
                .findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'",
                        CalendarView.class);
        view = Utils
                .findRequiredView(source, R.id.report_activity_report_btn, "method 'showReport'");
        reportBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showReport();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarView = null;

        // Removing the listener stops a click after unbind from calling showReport on the released
        // activity.
        reportBtnView.setOnClickListener(null);
        reportBtnView = null;
    }
}
