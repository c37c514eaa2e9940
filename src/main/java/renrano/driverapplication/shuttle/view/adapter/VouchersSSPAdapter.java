/*
 * Feeds a list of transactions to an AdapterView. Each row shows the transaction's charge-to text
 * and one of two status icons, chosen by whether it has an approval code. A recycled row view is
 * reused when one is passed in.
 */
package renrano.driverapplication.shuttle.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.shuttle.model.Transaction;

public class VouchersSSPAdapter extends BaseAdapter {

     List<Transaction> transactionsList;
     Context context;

    public VouchersSSPAdapter(List<Transaction> transactionsList, Context context) {
        this.transactionsList = transactionsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView read the list directly and are only
        // reached for positions below this count.
        return transactionsList!=null?transactionsList.size():0;
    }

    @Override
    public Object getItem(int i) {
        return transactionsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every id is 0; BaseAdapter does not report stable ids by default, so these ids do not
        // identify rows.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (view == null) {
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied.
            view = inflater.inflate(R.layout.item_voucher_adapter, null);
        }

        TextView chargeToText = view.findViewById(R.id.item_voucher_code);
        ImageView statusImage = view.findViewById(R.id.item_voucher_valid);

        chargeToText.setText(transactionsList.get(i).getChargeTo());

        // Sets the background rather than the image source, so the icon is stretched to the view's
        // bounds.
        if (transactionsList.get(i).isApprovalCode()){
            statusImage.setBackground(context.getResources().getDrawable(R.drawable.ic_check_circle_for_pick_up_buttom));
        }else{
            statusImage.setBackground(context.getResources().getDrawable(R.drawable.ic_check_circle_for_noshow_buttom));
        }

        return view;
    }
}
