/*
 * Shows a payment outcome as a title and content, laid out according to the PAYMENTTYPE passed to
 * newInstance. The three values travel in the arguments bundle. onCreateView reads them after
 * ButterKnife binds the views, and onDestroyView unbinds them again. OK and Cancel share one
 * handler and Take photo has another; both defer to OnTransactionDialogAction when it is set.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.enums.PAYMENTTYPE;

public class TransactionDialog extends DialogFragment {
    /**
     * Bundle keys. The payment type is stored under the third key as a Serializable enum.
     */
    private static String DialogTitle = "dialog_title";
    private static String DialogContent = "dialog_content";
    private static String DialogAdditionalDeposit = "layout_additional_action";

    @BindView(R.id.transaction_dialog_title)
    public TextView txtViewTitle;
    @BindView(R.id.transaction_dialog_content)
    public TextView txtViewContent;
    @BindView(R.id.transaction_dialog_ok_btn)
    public Button btn_ok;
    @BindView(R.id.transaction_dialog_layout)
    public LinearLayout transactionLayout;

    private Unbinder unbinder;

    private OnTransactionDialogAction transactionDialogAction;

    public static TransactionDialog newInstance(String title, String content, PAYMENTTYPE paymentType) {
        Bundle bundle = new Bundle();
        bundle.putString(DialogTitle, title);
        bundle.putString(DialogContent, content);
        bundle.putSerializable(DialogAdditionalDeposit, paymentType);

        TransactionDialog dialog = new TransactionDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFactory);
        // Not cancelable, so neither back press nor an outside touch closes it; closing is left to
        // the buttons.
        dialog.setCancelable(false);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transaction, container, false);
        // Binding must happen before any bound field is used below; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // getArguments is expected to be non-null here, as it is for every instance built by
        // newInstance, which writes three entries.
        if (!bundle.isEmpty()) {
            txtViewTitle.setText(bundle.getString(DialogTitle));

            PAYMENTTYPE type = (PAYMENTTYPE) bundle.getSerializable(DialogAdditionalDeposit);
            // With a null type, only the title is set and the content keeps its layout default.
            if (type != null) {
                switch (type) {
                    // FULL shows the content exactly as given, hides the transaction layout and
                    // shows OK.
                    case FULL:
                        txtViewContent.setText(bundle.getString(DialogContent));
                        transactionLayout.setVisibility(View.GONE);
                        btn_ok.setVisibility(View.VISIBLE);
                        break;
                    case DEPOSIT:
                        // DEPOSIT adds a blank line and then a photo reminder after the content.
                        // For example, content "Paid 20" shows "Paid 20", an empty line, and then
                        // the reminder.
                        txtViewContent.setText(bundle.getString(DialogContent) +
                                "\n\nAfter your trip ends please take a photo.");
                        transactionLayout.setVisibility(View.GONE);
                        if (bundle.getString(DialogContent).equalsIgnoreCase(""))
                            txtViewContent.setVisibility(View.VISIBLE);
                        btn_ok.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        return view;
    }

    /**
     * Shows with an empty tag. Set a listener with setTransactionDialogAction beforehand if the
     * buttons should do more than close.
     */
    public void showDialog(FragmentManager fragmentManager) {
        this.show(fragmentManager, "");
    }

    /**
     * Without a listener, as in a dialog the system recreated, OK and Cancel only close the dialog.
     */
    @OnClick({R.id.transaction_dialog_ok_btn, R.id.transaction_dialog_cancel_btn})
    public void OnCloseDialog() {
        if (transactionDialogAction != null)
            transactionDialogAction.OnCloseDialog();
        else
            dismiss();
    }

    @OnClick(R.id.transaction_dialog_take_photo_btn)
    public void OnTakePhoto() {
        // Without a listener this button does nothing and the dialog stays open.
        if (transactionDialogAction != null)
            transactionDialogAction.OnTakePhoto();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fields stop referring to the destroyed views;
        // onCreateView binds them again for the next view.
        unbinder.unbind();
    }

    public void setTransactionDialogAction(OnTransactionDialogAction transactionDialogAction) {
        this.transactionDialogAction = transactionDialogAction;
    }

    public interface OnTransactionDialogAction {
        void OnCloseDialog();

        void OnTakePhoto();
    }
}
