/*
 * Holds the texts of a framework alert and builds it on demand, either with negative and positive
 * buttons or with the positive one only; neither form can be cancelled by back press or an outside
 * tap.
 */
package renrano.driverapplication.shuttle.dialogs.alertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain alert with a title, a message and one or two buttons.
 */
public class BaseAlertDialog {

    /**
     * All texts are fixed at construction; nothing changes them afterwards.
     */
    private final String title;
    private final String message;
    private final String positiveButton;
    private final String negativeButton;
    private final Context context;

    /**
     * The texts are shown as given; the activity context is needed by AlertDialog.Builder.
     */
    public BaseAlertDialog(String title, String message, String positiveButton, String negativeButton, Context context) {
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.context = context;
    }

    /**
     * For one-button alerts: the negative label is null, and showSingleActionAlertDialog is the
     * matching call.
     */
    public BaseAlertDialog(String title, String message, String positiveButton, Context context) {
        this(title, message, positiveButton, null, context);
    }

    /**
     * Returns a fresh builder on each call; as a protected method, a subclass may supply another
     * one.
     */
    protected AlertDialog.Builder getAlertDialog() {
        return new AlertDialog.Builder(context);
    }

    /**
     * The getters let subclasses build their own dialogs from the same texts; there is no getter
     * for the message.
     */
    protected String getTitle() {
        return title;
    }

    protected String getPositiveButton() {
        return positiveButton;
    }

    protected String getNegativeButton() {
        return negativeButton;
    }

    /** The first listener answers the negative button, the second the positive one. */
    public void showMultiActionAlertDialog(DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        // setCancelable(false) stops back press and outside taps from closing the alert, so it
        // ends only through one of its buttons.
        getAlertDialog().setTitle(title).setMessage(message)
                .setNegativeButton(negativeButton, negative)
                .setPositiveButton(positiveButton, positive)
                .setCancelable(false)
                .show();
    }

    /**
     * Only the positive button is added; a negative label given to the constructor is ignored
     * here.
     */
    public void showSingleActionAlertDialog(DialogInterface.OnClickListener positive) {
        getAlertDialog().setTitle(title).setMessage(message)
                .setPositiveButton(positiveButton, positive)
                .setCancelable(false)
                .show();
    }
}
