package renrano.driverapplication.shuttle.payment;

/**
 * The body a card gateway request sends, as its parser builds it.
 */
public class RequestPaymentObject {

    private String request;

    public RequestPaymentObject(String request) {
        this.request = request;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}
