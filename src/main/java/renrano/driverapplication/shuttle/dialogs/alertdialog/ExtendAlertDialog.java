/*
 * Builds and immediately shows non-cancelable alert dialogs, using the title and button labels
 * kept by BaseAlertDialog and starting from the builder its getAlertDialog returns. One method
 * lists rows from an adapter, and the other offers single-choice options with a preselected entry.
 * Each call creates and shows a new dialog.
 */
package renrano.driverapplication.shuttle.dialogs.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

public class ExtendAlertDialog extends BaseAlertDialog {

    //region Constructor
    public ExtendAlertDialog(String title, String positiveLabel, String negativeLabel, String message, Context context) {
        super(title, positiveLabel, negativeLabel, message, context);
    }

    //endregion

    //region Public Methods
    public void showListAlertDialog(DialogInterface.OnClickListener ok, DialogInterface.OnClickListener no, DialogInterface.OnClickListener item, BaseAdapter objArray) {

        AlertDialog.Builder dialog = getAlertDialog();
        dialog.setTitle(getTitle());
        // The item listener receives the tapped row's position.
        dialog.setAdapter(objArray, item);
        dialog.setNegativeButton(getNegativeButton(), no);
        dialog.setPositiveButton(getPositiveButton(), ok);
        // The back key and outside touches do not dismiss it.
        dialog.setCancelable(false);
        AlertDialog str = dialog.create();
        str.show();

    }

    public void showSelectableAlertDialog(CharSequence[] options, int defaultOption,
                                          DialogInterface.OnClickListener ok, DialogInterface.OnClickListener no, DialogInterface.OnClickListener item) {
        AlertDialog.Builder startDialog = getAlertDialog();
        startDialog.setTitle(getTitle());
        startDialog.setPositiveButton(getPositiveButton(), ok);
        startDialog.setNegativeButton(getNegativeButton(), no);
        // defaultOption is the index checked on open; -1 checks none.
        startDialog.setSingleChoiceItems(options, defaultOption, item);
        startDialog.setCancelable(false);
        startDialog.create().show();

    }
    //endregion
}
