/*
 * Shows a passenger's contact numbers in a dialog and dials the one tapped. newInstance puts the
 * Passenger in the argument bundle as a Serializable. onCreateView reads it back into the
 * passenger field, fills two rows and registers this class as the click listener. onClick then
 * reads that same field and calls PhoneUtils to dial. A mobile number, when present, replaces the
 * first row's text and hides the second row.
 */
package renrano.driverapplication.common.dialogs.action_dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import renrano.driverapplication.R;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.utils.PhoneUtils;

public class ContactsNumberDialog extends DialogFragment implements View.OnClickListener {

    private static final String PASSENGER_OBJECT = "passenger_obj";
    private Passenger passenger;
    private PhoneUtils phone;

    /**
     * The passenger travels in the arguments rather than a field and is read back in onCreateView;
     * putSerializable means Passenger is Serializable.
     */
    public static ContactsNumberDialog newInstance(Passenger passenger) {
        ContactsNumberDialog contactsNumberDialog = new ContactsNumberDialog();
        Bundle args = new Bundle();
       args.putSerializable(PASSENGER_OBJECT, passenger);
       contactsNumberDialog.setArguments(args);
        return contactsNumberDialog;
    }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.accessibilityneeds_dialog, container, false);
       LinearLayout first_phone_layout = (LinearLayout) view.findViewById(R.id.firstPerson);
       LinearLayout second_phone_layout = (LinearLayout) view.findViewById(R.id.secondPerson);
       TextView phone1 = (TextView) view.findViewById(R.id.phoneNumber1);
       TextView phone2 = (TextView) view.findViewById(R.id.phoneNumber2);
       Button closeDialog = (Button) view.findViewById(R.id.closeDialog);
       phone=new PhoneUtils(getActivity());
       // Without arguments, or with a null passenger, the rows keep their layout text and the
       // field stays null.
       if (getArguments() != null) {
           passenger= (Passenger) getArguments().getSerializable(PASSENGER_OBJECT);

           if (passenger!=null){
               // An empty string counts as no number, the same as null; the row then keeps its
               // layout text.
               if (passenger.FirstPhonePerson!=null && !passenger.FirstPhonePerson.equals("")){
                   phone1.setText(passenger.FirstNamePerson+" "+passenger.FirstPhonePerson);

               }
               if (passenger.SecondPhonePerson!=null && !passenger.SecondPhonePerson.equals("")){
                   phone2.setText(passenger.SecondNamePerson+" "+passenger.SecondPhonePerson);
                   phone2.setVisibility(View.VISIBLE);
               }
               // Checked last so it wins: if MobileNumber and FirstPhonePerson are both set, the
               // first row shows only MobileNumber and the second row is hidden even when
               // SecondPhonePerson was filled just above.
               if (passenger.MobileNumber!=null && !passenger.MobileNumber.equals("")){
                   phone1.setText(passenger.MobileNumber);
                   phone2.setVisibility(View.GONE);
               }
           }
       }
       closeDialog.setOnClickListener(this);
       first_phone_layout.setOnClickListener(this);
       second_phone_layout.setOnClickListener(this);
       return view;

   }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden while the dialog is shown and gives the window a
        // transparent background behind the inflated layout.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_accept_ride);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
    @Override
    public void onClick(View v) {
       // Each row dials the number that onCreateView chose for its text, and the close button only
       // dismisses.
       int id=v.getId();
       switch (id){

           case R.id.firstPerson:
               // Dials the number the row shows: MobileNumber when there is one, else
               // FirstPhonePerson. A null or empty number does nothing.
               if (passenger.MobileNumber!=null && !passenger.MobileNumber.equals("")){
                   phone.Call(passenger.MobileNumber);
               } else if (passenger.FirstPhonePerson!=null && !passenger.FirstPhonePerson.equals("")){
                   phone.Call(passenger.FirstPhonePerson);
               }
           break;
           case R.id.secondPerson:
               if (passenger.SecondPhonePerson!=null && !passenger.SecondPhonePerson.equals("")){
                   phone.Call(passenger.SecondPhonePerson);
               }
           break;
           case R.id.closeDialog:
               dismiss();
           break;

       }
    }
}
