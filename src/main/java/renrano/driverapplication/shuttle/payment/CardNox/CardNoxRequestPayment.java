/*
 * Turns a Transaction into a URL-encoded form body for a card sale and stores it through
 * setRequest, which PaymentTransaction then posts via getRequest. The string given to the
 * constructor is only a starting value, because buildRequest replaces it.
 */
package renrano.driverapplication.shuttle.payment.CardNox;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import renrano.driverapplication.shuttle.payment.RequestPaymentObject;
import renrano.driverapplication.shuttle.payment.Transaction;

public class CardNoxRequestPayment extends RequestPaymentObject {

    public void buildRequest(Transaction transaction, String key, String version) {

        StringBuilder presult = new StringBuilder();
        // A list keeps the pairs in a fixed order, so the body always lists the fields in the
        // order they are added here.
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>(CardNoxData.xKey, key));
        params.add(new Pair<>(CardNoxData.xVersion, CardNoxData.API_VERSION));
        params.add(new Pair<>(CardNoxData.xSoftwareVersion, version));
        params.add(new Pair<>(CardNoxData.xSoftwareName, CardNoxData.SOFTWARENAME));
        params.add(new Pair<>(CardNoxData.xCommand, CardNoxData.COMMAND_SALE));
        params.add(new Pair<>(CardNoxData.xAmount, transaction.getAmount()));
        params.add(new Pair<>(CardNoxData.xCardNum, transaction.getCreditCard().getCardNumber()));
        params.add(new Pair<>(CardNoxData.xExp, transaction.getCreditCard().getExpireDate()));
        // The CVV is sent as typed, leading zeros included, e.g. "012".
        params.add(new Pair<>(CardNoxData.xCVV, transaction.getCreditCard().getCVV()));
        params.add(new Pair<>(CardNoxData.xName, transaction.getCardHolder()));

        for (Pair<String, String> entry : params) {

            Pair<String, String> result = entry;
            String value = "";
            try {

                // Only values are encoded, because the keys are fixed ASCII names. A holder name
                // 'Ann Lee' becomes xName=Ann+Lee. If encoding throws, the value stays empty and
                // the key is still sent.
                value = URLEncoder.encode(result.second, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The separator goes before every pair except the first, so the body has no leading or
            // trailing '&'.
            if (presult.length() > 0)
                presult.append("&");

            presult.append(result.first + "=" + value);
        }

        setRequest(presult.toString());
    }

    // region Override Fields

    public CardNoxRequestPayment(String request) {
        super(request);
    }

    @Override
    public String getRequest() {
        return super.getRequest();
    }

    @Override
    public void setRequest(String request) {
        super.setRequest(request);
    }

    //endregion

}
