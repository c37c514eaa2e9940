/*
 * Offers the driver the status changes Finish, Break and Ready and reports the chosen DRIVERSTATUS
 * through OnActiveOptionListener. newInstance stores both enums by name in the arguments, and
 * onCreate restores them with valueOf. onCreateView then hides one option row according to the
 * BUTTONSTATUS. Break and Ready report and dismiss at once. Finish first opens a
 * DriverStatusDialog and reports only after that dialog's Confirm; its Later closes both dialogs
 * without reporting anything.
 */
package renrano.driverapplication.shuttle.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.enums.BUTTONSTATUS;
import renrano.driverapplication.shuttle.enums.DRIVERSTATUS;

public class StatusDriverDialog extends DialogFragment implements View.OnClickListener
{
    private OnActiveOptionListener activeOptionListener;
    /**
     * The enums travel as their name() strings and are parsed back with valueOf, so the stored
     * text must match a current constant name.
     */
    private static final String DRIVER_STATUS = "driver_status";
    private static final String BUTTON_STATUS = "button_status";
    public DRIVERSTATUS status;
    public BUTTONSTATUS buttonstatus;
    public Button finish_action_1_btn, break_action_2_btn, online_action_3_btn;
    public View view;

    public static StatusDriverDialog newInstance(DRIVERSTATUS driverstatus, BUTTONSTATUS buttonstatus)
    {
        Bundle bundle = new Bundle();
        bundle.putString(DRIVER_STATUS, driverstatus.name());
        bundle.putString(BUTTON_STATUS, buttonstatus.name());
        StatusDriverDialog statusDriverDialog = new StatusDriverDialog();
        statusDriverDialog.setArguments(bundle);
        return statusDriverDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both enums are restored only when the driver status string is present. buttonstatus is
        // read alongside it, because newInstance always writes both.
        if (getArguments() != null && getArguments().getString(DRIVER_STATUS) != null)
        {
            status = DRIVERSTATUS.valueOf(getArguments().getString(DRIVER_STATUS));
            buttonstatus = BUTTONSTATUS.valueOf(getArguments().getString(BUTTON_STATUS));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_accept_ride);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.dialog_active_action, container, false);
        // A touch outside closes the dialog without reporting any status.
        getDialog().setCanceledOnTouchOutside(true);

        finish_action_1_btn = (Button) view.findViewById(R.id.dialog_action_finish);
        break_action_2_btn = (Button) view.findViewById(R.id.dialog_action_break);
        online_action_3_btn = (Button) view.findViewById(R.id.dialog_action_ready);
        RelativeLayout layout_ready = view.findViewById(R.id.dialog_active_action_ready);
        RelativeLayout layout_break = view.findViewById(R.id.dialog_active_action_break);
        RelativeLayout layout_offline = view.findViewById(R.id.dialog_active_action_offline);
        Button close = view.findViewById(R.id.dialog_active_close);

        finish_action_1_btn.setOnClickListener(this);
        break_action_2_btn.setOnClickListener(this);
        online_action_3_btn.setOnClickListener(this);
        close.setOnClickListener(this);

        // ENDBREAK hides the ready row, STARTEND hides the break row, and any other value shows
        // all three rows. buttonstatus must be set by now, since a switch on a null enum throws
        // NullPointerException.
        switch (buttonstatus)
        {
            case ENDBREAK:
                layout_ready.setVisibility(View.GONE);
                break;
            case STARTEND:
                layout_break.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        super.show(manager, tag);
    }

    public void showDialog(FragmentManager fragmentManager, OnActiveOptionListener listener)
    {
        // show only schedules a fragment transaction, so the listener is assigned before the view
        // exists and can be clicked.
        this.show(fragmentManager, "");
        this.activeOptionListener = listener;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dialog_action_finish:
                // Finish needs a second confirmation. The status is sent only from Confirm, and
                // both callbacks close the confirmation dialog and this one together.
                final DriverStatusDialog confirmChanges = DriverStatusDialog.newInstance();
                confirmChanges.showDialog(getFragmentManager(), new DriverStatusDialog.OnClickListener()
                {
                    @Override
                    public void Later()
                    {
                        confirmChanges.dismiss();
                        StatusDriverDialog.this.dismiss();
                    }

                    @Override
                    public void Confirm()
                    {
                        if (activeOptionListener != null)
                            activeOptionListener.Action(DRIVERSTATUS.Finish);
                        confirmChanges.dismiss();
                        StatusDriverDialog.this.dismiss();
                    }
                });
                break;
            case R.id.dialog_action_break:
                // Break and Ready report straight away and then close; without a listener they
                // only close.
                if (activeOptionListener != null)
                    activeOptionListener.Action(DRIVERSTATUS.Break);
                this.dismiss();
                break;
            case R.id.dialog_action_ready:
                if (activeOptionListener != null)
                    activeOptionListener.Action(DRIVERSTATUS.Ready);
                this.dismiss();
                break;
            case R.id.dialog_active_close:
                this.dismiss();
                break;
        }
    }

    /**
     * Receives the status the driver picked: Finish, Break or Ready.
     */
    public interface OnActiveOptionListener
    {
        void Action(DRIVERSTATUS status);
    }
}
