/*
 * Mutable holder for a card's number, CVV and expiry, kept as strings with no checks.
 * CardNoxRequestPayment sends them unchanged apart from URL encoding, as xCardNum, xCVV and xExp.
 */
package renrano.driverapplication.shuttle.payment;

public class CreditCard {

    private String CardNumber;
    private String CVV;
    private String ExpireDate;

    public CreditCard(String cardNumber, String CVV, String expireDate) {
        this.CardNumber = cardNumber;
        this.CVV = CVV;
        ExpireDate = expireDate;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getCVV() {
        return CVV;
    }

    public void setCVV(String CVV) {
        this.CVV = CVV;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }
}
