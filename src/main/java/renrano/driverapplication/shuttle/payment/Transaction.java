/*
 * Mutable holder pairing a CreditCard with the card holder name and the amount.
 * CardNoxRequestPayment sends the amount string as given, after URL encoding, as xAmount, and the
 * name as xName.
 */
package renrano.driverapplication.shuttle.payment;

public class Transaction {

    private CreditCard creditCard;
    private String CardHolder;
    private String Amount;

    public Transaction(CreditCard creditCard, String cardHolder, String amount) {
        this.creditCard = creditCard;
        CardHolder = cardHolder;
        Amount = amount;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public String getCardHolder() {
        return CardHolder;
    }

    public void setCardHolder(String cardHolder) {
        CardHolder = cardHolder;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
