/*
 * Shows a trip's passengers in a RecyclerView, each row with name, address, a call area and
 * pickup, no-show and drop-off buttons. The name's text color reflects the passenger's current
 * state. Once setRideStart(true) has been called, a state button writes the new state string into
 * the Passenger inside a transaction on the Realm taken from RealmDb in the constructor. It then
 * recolors the name and hands the passenger, the clicked view and a tag ("picked", "noshow" or
 * "completed") to OnClickReportListener. Pickup is refused after a no-show, and drop-off is only
 * allowed from the pickup state. Taps on the call area go to OnCallListener.
 */
package renrano.driverapplication.corporate.adapter.simple_mode_adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.RealmDb;
import renrano.driverapplication.common.entities.legacy_entities.Passenger;
import renrano.driverapplication.common.entities.legacy_entities.PassengerState;

public class SimpleModePassengerAdapter extends RecyclerView.Adapter<SimpleModePassengerAdapter.ViewHolder> {

    private List<Passenger> passengersList;
    /**
     * Starts false, so every state button only shows the start-trip toast until setRideStart(true)
     * is called.
     */
    private boolean RideStart = false;
    private Context mContext;
    private   RealmDb  init;
    private   Realm  realm;

    public SimpleModePassengerAdapter(List<Passenger> passengers, Context context) {
        this.passengersList = passengers;
        this.mContext = context;
        // One Realm instance is taken per adapter and reused for every state write in the click
        // handler.
        init  = new RealmDb();
        realm  = init.getRealm();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accessibility_passengers, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    public void setRideStart(boolean RideStart){
    this.RideStart = RideStart;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    final  Passenger person =  passengersList.get(position);
    // The explicit else is needed because holders are recycled; a holder that once showed the last
    // row would otherwise keep its separator hidden.
    if(position ==  passengersList.size() -1){
        holder.lineSeperator.setVisibility(View.INVISIBLE);
    }else{
        holder.lineSeperator.setVisibility(View.VISIBLE);
    }
        holder.passName.setText(person.FullName);
        holder.passAddress.setText(person.Address);
        // Only PICKUP, NOSHOW and DROP set a color; any other state leaves the text color the
        // holder already had.
        setHolderPassengerState(holder.passName,person.getPassengerStateEnum());
        // The call area is hidden when either person phone is non-null and empty. For example,
        // FirstPhonePerson "" hides it, and both phones null shows it.
        if((person.FirstPhonePerson!= null && person.FirstPhonePerson.equals("")) || (person.SecondPhonePerson!= null && person.SecondPhonePerson.equals(""))){
            holder.phoneLayout.setVisibility(View.INVISIBLE);
        }else{
            holder.phoneLayout.setVisibility(View.VISIBLE);
        }
        // A non-empty MobileNumber overrides the check above. For example, FirstPhonePerson ""
        // with MobileNumber "555" ends up visible.
        if(person.MobileNumber != null && !person.MobileNumber.equals("")){
            holder.phoneLayout.setVisibility(View.VISIBLE);
        }
    }

    public OnClickReportListener reportListener;
    public void setReportListener(OnClickReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public List<Passenger> getPassengersList() {
        return passengersList;
    }

    public interface OnClickReportListener{
        void Report(Passenger passenger , View view , String reportType);
    }

    @Override
    public int getItemCount() {
        // Both branches return the size, and passengersList must be non-null or this throws.
        if(passengersList.size() ==0){
            return  0;
        }else {
            return passengersList.size();
        }
    }

    /**
     * Maps each state to its color resource through mContext.
     */
    private void setHolderPassengerState(TextView View, PassengerState state) {
        switch (state) {
            case PICKUP:
                View.setTextColor(ContextCompat.getColor(mContext, R.color.color_pickup_access_needs));
                break;
            case NOSHOW:
                View.setTextColor(ContextCompat.getColor(mContext, R.color.color_noshow_access_needs));
                break;
            case DROP:
                View.setTextColor(ContextCompat.getColor(mContext, R.color.color_drop_off_access_needs));
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView passName;
        private TextView passAddress;
        private LinearLayout phoneLayout;
        private Button pickUpLayout;
        private Button noShowLayout;
        private Button dropOffLayout;
        private View lineSeperator;


        public ViewHolder(View itemView) {
            super(itemView);
            passName = itemView.findViewById(R.id.item_passengers_name);
            passAddress = itemView.findViewById(R.id.item_passengers_address);
            phoneLayout = itemView.findViewById(R.id.item_passengers_layout_call);
            pickUpLayout = itemView.findViewById(R.id.btn_pickup);
            noShowLayout = itemView.findViewById(R.id.btn_noshow);
            dropOffLayout = itemView.findViewById(R.id.btn_dropoff);
            lineSeperator = itemView.findViewById(R.id.lineSepertor);
            pickUpLayout.setOnClickListener(this);
            dropOffLayout.setOnClickListener(this);
            noShowLayout.setOnClickListener(this);
            phoneLayout.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_pickup:
                    if (RideStart) {
                        // Without a report listener the tap does nothing at all, not even the
                        // state change.
                        if (reportListener != null) {
                            Passenger passengerCheck =  passengersList.get(getAdapterPosition());
                            // blockDropBefore only tests whether the current state equals the
                            // given one; here it means the passenger is already marked no-show.
                            if(blockDropBefore(passengerCheck,PassengerState.NOSHOW)){
                                Toast.makeText(mContext, mContext.getString(R.string.text_accessibility_reported_pickup_after_noshow), Toast.LENGTH_LONG).show();
                            }else{
                                // Only the passengerState assignment needs the transaction; the
                                // recolor inside it affects only the view.
                                realm.beginTransaction();
                                 // getStateString turns the enum into the stored string, which
                                 // getPassengerStateEnum later reads back for the checks and
                                 // coloring.
                                 passengersList.get(getAdapterPosition()).passengerState =    passengersList.get(getAdapterPosition()).getStateString(PassengerState.PICKUP);
                                 setHolderPassengerState(passName, PassengerState.PICKUP);
                                 realm.commitTransaction();
                                 // The listener is called after the commit, so it receives the
                                 // passenger with the new state already written.
                                 reportListener.Report( passengersList.get(getAdapterPosition()), v, "picked");
                            }
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.text_accessibility_start_trip), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.btn_noshow:
                    if (RideStart) {
                        if (reportListener != null) {
                            // No-show has no prior-state check, so it can be applied from any
                            // state, including after pickup or drop-off.
                            realm.beginTransaction();
                            passengersList.get(getAdapterPosition()).passengerState = passengersList.get(getAdapterPosition()).getStateString(PassengerState.NOSHOW);
                            setHolderPassengerState(passName, PassengerState.NOSHOW);
                            realm.commitTransaction();
                            reportListener.Report( passengersList.get(getAdapterPosition()), v, "noshow");
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.text_accessibility_start_trip), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.btn_dropoff:
                    if (RideStart) {
                        if (reportListener != null) {
                            Passenger passengerCheck =  passengersList.get(getAdapterPosition());
                            // No-show is checked before pickup. For example, NOSHOW gives the
                            // reported_noshow toast, DROP or an unset state gives reported_pickup,
                            // and only PICKUP reaches the write.
                            if(blockDropBefore(passengerCheck,PassengerState.NOSHOW)){
                                Toast.makeText(mContext, mContext.getString(R.string.text_accessibility_reported_noshow), Toast.LENGTH_LONG).show();
                            }else if(!blockDropBefore(passengerCheck,PassengerState.PICKUP)){
                                Toast.makeText(mContext, mContext.getString(R.string.text_accessibility_reported_pickup), Toast.LENGTH_LONG).show();
                            }else{
                                realm.beginTransaction();
                                passengersList.get(getAdapterPosition()).passengerState    = passengersList.get(getAdapterPosition()).getStateString(PassengerState.DROP);
                                setHolderPassengerState(passName, PassengerState.DROP);
                                realm.commitTransaction();
                                reportListener.Report( passengersList.get(getAdapterPosition()), v, "completed");
                            }
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.text_accessibility_start_trip), Toast.LENGTH_LONG).show();
                    }
                    break;
                // The call area works whether or not the ride has started.
                case R.id.item_passengers_layout_call:
                    if (callListener != null) {
                        callListener.Call(passengersList.get(getAdapterPosition()));
                    }
                    break;
            }
        }
    }

    private boolean blockDropBefore(Passenger passenger , PassengerState state){
        // Plain enum identity comparison; the ternary yields the same boolean as the comparison.
        return  passenger.getPassengerStateEnum() == state  ? true : false;
    }
    public OnCallListener callListener;

    public void setCallListener(OnCallListener callListener) {
        this.callListener = callListener;
    }

    public interface OnCallListener {
        void Call(Passenger passenger);
    }
}
