package renrano.driverapplication.shuttle.payment;

/**
 * The raw reply of a card gateway, before its parser reads it.
 */
public class ResultPaymentObject {

    private final String result;

    public ResultPaymentObject(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
