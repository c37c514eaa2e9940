package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.CreditCard;
import com.renrano.core.network.entity.common.Payment;

/**
 * Wraps every payment field in one nested "Payment" object. The constructor arguments reach the
 * Payment constructor in the same order.
 */
public class PaymentRequest extends RequestObject {

    @SerializedName("Payment")
    public Payment Payment;

    // TODO: Substitute all the input string data with a data type of the data object itself
    public PaymentRequest(CreditCard CreditCard,String IdCommuter, float Amount, String Currency,
                          String Description, String Email, String Phone, String Name,
                          int Id_Order, int Id_Company) {
        this.Payment = new Payment(CreditCard, IdCommuter, Amount, Currency, Description, Email,
                Phone, Name, Id_Order, Id_Company);
    }

}
