/*
 * Covers the data that CardNox and PassHub exchange. buildRequest must turn a Transaction into a
 * form-encoded sale with fixed fields in a set order. ResultParser must split a reply into a map
 * that keeps only complete key=value pairs. getProductTagByStation must map an airport station
 * name, matched without regard to case, to its product tag.
 */
package renrano.driverapplication.shuttle.payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import renrano.driverapplication.shuttle.payment.CardNox.CardNoxData;
import renrano.driverapplication.shuttle.payment.CardNox.CardNoxRequestPayment;
import renrano.driverapplication.shuttle.payment.CardNox.CardNoxResponse;
import renrano.driverapplication.shuttle.payment.PassHub.PassHubData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** What the card payment sends to the gateway and reads back, and the voucher product a station asks for. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayRulesTest {

    @Test
    public void aCardSaleIsSentFormEncodedInTheGatewaysOrder() {
        CardNoxRequestPayment sale = new CardNoxRequestPayment("");
        // The CreditCard arguments are number, CVV and expiry, as the expected xCardNum, xCVV and
        // xExp values show; the amount and name travel in the Transaction.
        sale.buildRequest(new Transaction(new CreditCard("4111 1111", "012", "1230"), "Alex Stone", "10.50"), "key/1", "1.0");
        // Values are URL-encoded, so "/" becomes %2F, ":" becomes %3A and a space becomes "+".
        // xVersion and xSoftwareName are fixed, while the key and the software version come from
        // the arguments.
        assertEquals("xKey=key%2F1&xVersion=4.5.5&xSoftwareVersion=1.0&xSoftwareName=renrano.driverapplication"
                + "&xCommand=cc%3Asale&xAmount=10.50&xCardNum=4111+1111&xExp=1230&xCVV=012&xName=Alex+Stone", sale.getRequest());
    }

    @Test
    public void theGatewaysReplyKeepsOnlyWholePairs() {
        CardNoxResponse reply = new CardNoxResponse("");
        // Values are not decoded, so "Card+declined" keeps its plus. An empty value (xAuthCode=)
        // and a token without "=" are dropped, and for the repeated xStatus the last one wins,
        // which leaves 3 entries.
        reply.ResultParser("xResult=D&xError=Card+declined&xAuthCode=&broken&xStatus=Declined&xStatus=Error");
        HashMap<String, String> result = reply.getMapResponse();
        assertEquals("D", result.get(CardNoxData.Result));
        assertEquals("Card+declined", result.get(CardNoxData.Error));
        assertEquals("Error", result.get(CardNoxData.Status));
        assertFalse(result.containsKey(CardNoxData.xAuthCode));
        assertEquals(3, result.size());
    }

    @Test
    public void aStationAsksForTheVoucherProductOfItsAirport() {
        assertEquals(PassHubData.JFK_TAG, PassHubData.getProductTagByStation("JFK"));
        assertEquals(PassHubData.LGA_TAG, PassHubData.getProductTagByStation("lga"));
        assertEquals(PassHubData.EWR_TAG, PassHubData.getProductTagByStation("EWR"));
        // A station that is not one of the airports gets the empty string rather than null.
        assertEquals("", PassHubData.getProductTagByStation("Times Square"));
    }
}
