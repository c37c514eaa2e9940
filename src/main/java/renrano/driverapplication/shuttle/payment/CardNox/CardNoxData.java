/*
 * Holds string constants for a card payment gateway: its endpoint, the API and software identity
 * sent with each request, the wire names of request and reply fields, command names and result
 * codes. CardNoxRequestPayment reads the request keys, COMMAND_SALE, API_VERSION and SOFTWARENAME
 * from here when it builds a form body.
 */
package renrano.driverapplication.shuttle.payment.CardNox;

public class CardNoxData {

    public static final String ENDPOINT = "https://x1.cardknox.com/gateway";

    /**
     * Sent as the xVersion value of every request that CardNoxRequestPayment builds. The app's own
     * version goes separately in xSoftwareVersion.
     */
    public static final String API_VERSION = "4.5.5";
    public static final String SOFTWARENAME = "renrano.driverapplication";

    // region Fields

    public static final String Token = "xToken";
    public static final String ErroCode = "xErrorCode";
    public static final String Result = "xResult";
    public static final String Status = "xStatus";
    public static final String Error = "xError";
    public static final String CardType = "xCardType";

    // endregion

    // region Command

    public static final String COMMAND_SAVE = "cc:save";
    public static final String COMMAND_AUTHONLY = "cc:authonly";
    /**
     * The only command CardNoxRequestPayment puts in xCommand.
     */
    public static final String COMMAND_SALE = "cc:sale";

    // endregion

    // region Request Keys

    public static final String xKey = "xKey";
    public static final String xVersion = "xVersion";
    public static final String xSoftwareName = "xSoftwareName";
    public static final String xSoftwareVersion = "xSoftwareVersion";
    public static final String xCommand = "xCommand";
    public static final String xAmount = "xAmount";
    public static String xRefNum = "xRefNum";
    public static final String xCardNum = "xCardNum";
    public static final String xExp = "xExp";
    public static final String xCVV = "xCVV";
    public static final String xName = "xName";
    public static final String xComments = "xComments";
    public static final String xToken = "xToken";
    public static final String xCustom01 = "xCustom01";

    // endregion

    // region Response Keys

    public static final String APPROVED = "A";
    public static final String DECLINE = "D";
    public static final String ERROR = "E";

    public static final String APPROVED_STATUS = "Approved";
    public static final String DECLINE_STATUS = "Decline";
    public static final String ERROR_STATUS = "Error";

    public static String xAuthCode = "xAuthCode";
    public static final String MASKED_CARD = "xMaskedCardNumber";

    // endregion

    //region Payment Parameters

    public static final String AMOUNT = "amount";
    public static final String CARDHOLDER = "card_holder";

    //endregion
}
