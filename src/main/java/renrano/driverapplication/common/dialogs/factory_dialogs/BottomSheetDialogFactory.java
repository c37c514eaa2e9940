/*
 * Builds a BottomSheetDialog from a layout resource and keeps the inflated view, so callers can
 * find and wire its child views after setup. Once the dialog is shown, the sheet's collapsed
 * height is set to the content's measured height, so the sheet opens at the full height of its
 * content.
 */
package renrano.driverapplication.common.dialogs.factory_dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

public class BottomSheetDialogFactory {

    private View bottomSheetView;

    public static BottomSheetDialogFactory newInstance() {
        return new BottomSheetDialogFactory();
    }

    public BottomSheetDialog setupBottomSheet(final Activity activity, @LayoutRes int layout) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        // Overwritten on every call, so getBottomSheetView returns only the view from the most
        // recent setupBottomSheet.
        bottomSheetView = activity.getLayoutInflater().inflate(layout, null);
        dialog.setContentView(bottomSheetView);
        // The parent exists only after setContentView has wrapped the view in the sheet container,
        // so this lookup must come after that call.
        final BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Height is read in onShow because the view has been laid out by then; before
                // layout it reports 0.
                mBehavior.setPeekHeight(bottomSheetView.getHeight());
            }
        });
        return dialog;
    }


    /**
     * Returns null until setupBottomSheet has run.
     */
    public View getBottomSheetView() {
        return bottomSheetView;
    }
}
