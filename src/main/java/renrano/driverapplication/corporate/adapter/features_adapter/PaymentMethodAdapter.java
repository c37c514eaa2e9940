/*
 * Lists payment methods in a RecyclerView, each row showing an icon resource and a method name
 * taken from a PaymentMethod. A tap on a row's select layout is passed to
 * OnClickPaymentMethodListener as that row's adapter position. The listener and the list can be
 * replaced from outside. The paymentType flag is stored and exposed but not read anywhere in this
 * adapter.
 */
package renrano.driverapplication.corporate.adapter.features_adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import renrano.driverapplication.R;
import renrano.driverapplication.common.entities.PaymentMethod;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    private List<PaymentMethod> methodList;

    public PaymentMethodAdapter(List<PaymentMethod> methods) {
        this.methodList = methods;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        ViewHolder viewHolder;
        // attachToRoot is false because RecyclerView attaches the row view itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_item, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentMethod methodPay = methodList.get(position);
        // getImgMethod must return a drawable resource id, since it goes straight to
        // setImageResource.
        holder.methodImg.setImageResource(methodPay.getImgMethod());
        holder.methodNameTxt.setText(methodPay.getMethod());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows.
        if (methodList != null) {
            return methodList.size();
        } else {
            return 0;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView methodImg;
        private TextView methodNameTxt;
        private LinearLayout layoutPaymentSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            methodImg = itemView.findViewById(R.id.paymentMethodImg);
            methodNameTxt = itemView.findViewById(R.id.paymentMethodTxt);
            layoutPaymentSelect = itemView.findViewById(R.id.layoutItemSelectPayment);
            // Only the select layout has a listener, so taps elsewhere in the row are not
            // forwarded.
            layoutPaymentSelect.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layoutItemSelectPayment:
                    // The listener is optional; getAdapterPosition can be NO_POSITION (-1) while
                    // the row is being removed or rebound.
                    if (onClickPaymentMethodListener != null)
                        onClickPaymentMethodListener.OnClickPayment(getAdapterPosition());
                    break;
            }
        }
    }

    public boolean paymentType;

    public void setPaymentType(boolean paymentType) {
        this.paymentType = paymentType;
    }

    public boolean isPaymentType() {
        return paymentType;
    }

    public List<PaymentMethod> getMethodList() {
        return methodList;
    }

    /**
     * No change notification is sent here; the caller must notify the adapter after swapping the
     * list.
     */
    public void setMethodList(List<PaymentMethod> methodList) {
        this.methodList = methodList;
    }

    public OnClickPaymentMethodListener onClickPaymentMethodListener;

    public void setOnClickPaymentMethodListener(OnClickPaymentMethodListener onClickPaymentMethodListener) {
        this.onClickPaymentMethodListener = onClickPaymentMethodListener;
    }

    public interface OnClickPaymentMethodListener {
        void OnClickPayment(int position);
    }
}
