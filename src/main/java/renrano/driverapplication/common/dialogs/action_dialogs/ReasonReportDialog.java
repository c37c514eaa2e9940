/*
 * Lets the driver pick a reason for reporting a passenger and hands it to a listener. onCreateView
 * builds one radio button per entry of reason_arrays after the first, loads the same array for the
 * "iw" locale, and reads passengerId and orderId from the arguments. Each check change stores that
 * locale's entry at the button's id in reasonAnswer. The report button passes reasonAnswer and any
 * typed text to the OnReportReason listener, which only showDialog sets, so opening with plain
 * show never reports.
 */
package renrano.driverapplication.common.dialogs.action_dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Locale;

import renrano.driverapplication.R;
import renrano.driverapplication.common.interfaces.OnReportReason;
import renrano.driverapplication.common.managers.LocalizationManager;

public class ReasonReportDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener ,View.OnClickListener
{


    private static final String PASSENGER_ID = "passenger_id";
    private static final String ORDER_ID = "order_id";
    private int passengerId;
    private String orderId;
    private RadioGroup radioGroup;
    /**
     * reasons supplies the shown labels and hebrewReasons the reported text; both come from
     * reason_arrays, so the same index means the same reason.
     */
    private CharSequence[] reasons;
    private CharSequence[] hebrewReasons;
    private EditText otherReason;
    public Button closeFragment;

    public View view;
    public String reasonAnswer;
    private OnReportReason reportlistener;
    private LinearLayout closeDialogBtn;


    public static ReasonReportDialog newInstance(int passengerId, String orderId) {
        ReasonReportDialog reasonReportDialog = new ReasonReportDialog();
        Bundle args = new Bundle();
        args.putInt(PASSENGER_ID, passengerId);
        args.putString(ORDER_ID, orderId);
        reasonReportDialog.setArguments(args);
        return reasonReportDialog;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reason_report, container, false);
        radioGroup = (RadioGroup) view.findViewById(R.id.reasonRadioGrp);
        otherReason = (EditText) view.findViewById(R.id.editTxtOtherReason);
        reasons = view.getResources().getStringArray(R.array.reason_arrays);
        hebrewReasons = LocalizationManager.getLocalizationStringArray(new Locale("iw"), R.array.reason_arrays , view.getContext());

        closeFragment = (Button) view.findViewById(R.id.btn_closeFragment);
        generateRadioGroup(reasons);

        radioGroup.setOnCheckedChangeListener(this);
        closeFragment.setOnClickListener(this);
        closeDialogBtn = (LinearLayout) view.findViewById(R.id.closeBtnDialog);
        if (getArguments() != null) {
            passengerId = getArguments().getInt(PASSENGER_ID);
            orderId = getArguments().getString(ORDER_ID);
        }

        closeDialogBtn.setOnClickListener(this);

        otherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Buttons exist only for entries 1 to length-1, so the group has length-1
                    // children and index length-2 is the last one; with five entries, buttons have
                    // ids 1 to 4 and child 3 is id 4. Any non-empty text checks it.
                    int selectedId = reasons.length - 2; // choose last radio button which is other
                    RadioButton rb = (RadioButton) radioGroup.getChildAt(selectedId);
                        rb.setChecked(true);
                }
            }


        });


        return view;
    }



    private void generateRadioGroup(CharSequence[] reasons) {

        // Starts at 1, so entry 0 gets no button; each id equals its array index, which
        // onCheckedChanged relies on. The height is 100 pixels.
        for (int i = 1; i < reasons.length; i++) {
            RadioButton radioButton = new RadioButton(view.getContext());
            radioButton.setId(i);
            radioButton.setText(reasons[i].toString());
            radioButton.setTextSize(18);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            radioGroup.addView(radioButton);
        }
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.CustomDialogStyleSize);
        if (dialog.getWindow()!= null) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }


        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Stores the listener before showing so it is in place when the report button is tapped.
     */
    public void showDialog(FragmentManager fm, OnReportReason listener) {
        reportlistener = listener;
        show(fm, "message");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the array index set in generateRadioGroup, so this picks the matching entry
        // from the "iw" array.
        reasonAnswer = hebrewReasons[checkedId].toString();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        String otherReasonString = "";
        switch (id){
            case R.id.btn_closeFragment:
                // The if guards only the next assignment; Report runs on every tap of this button,
                // and dismiss follows it.
                if (!otherReason.getText().toString().equals(""))
                  otherReasonString =  otherReason.getText().toString();
                  Report(reasonAnswer,otherReasonString);
                dismiss();
                break;
            case R.id.closeBtnDialog:
                dismiss();
                break;
        }

    }

    /**
     * Does nothing without a listener or when no reason has been chosen (id null or empty); the
     * typed text is passed as is, empty when the field was left blank.
     */
    private void Report(String id, String ReasonTxt)
    {
        if(reportlistener != null)
        {
            if(id != null && !id.equals("") && reportlistener != null)
            {
                reportlistener.onReport(id,ReasonTxt,passengerId,orderId);
            }

        }
    }

}
