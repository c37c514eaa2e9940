/*
 * Checks the two card rules CreditCardUtils applies. validationDate must accept an MM/YY expiry
 * from the current month onward and reject earlier months. DetectCreditCard must return the
 * brand's drawable id, or 0 when the number's prefix is not recognised.
 */
package renrano.driverapplication.shuttle.payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;

import renrano.driverapplication.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The card checks the shuttle card payment makes before it calls the gateway. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardUtilsTest {

    private static String expiry(Calendar when) {
        // Calendar months are zero-based, hence the +1, and the year keeps its last two digits, so
        // month index 2 is written "03".
        return String.format(Locale.US, "%02d/%02d", when.get(Calendar.MONTH) + 1, when.get(Calendar.YEAR) % 100);
    }

    @Test
    public void aCardIsValidUntilTheEndOfItsExpiryMonth() {
        Calendar when = Calendar.getInstance();
        assertTrue(CreditCardUtils.validationDate(expiry(when)));
        when.add(Calendar.MONTH, -1);
        assertFalse(CreditCardUtils.validationDate(expiry(when)));
        // Moving back a year and then to December lands before the current month, so the expiry is
        // rejected.
        when.add(Calendar.YEAR, -1);
        when.set(Calendar.MONTH, Calendar.DECEMBER);
        assertFalse(CreditCardUtils.validationDate(expiry(when)));
        // Two years on from that December, January is never earlier than the current month, so the
        // expiry is accepted.
        when.add(Calendar.YEAR, 2);
        when.set(Calendar.MONTH, Calendar.JANUARY);
        assertTrue(CreditCardUtils.validationDate(expiry(when)));
    }

    @Test
    public void theBrandComesFromTheNumbersPrefix() {
        assertEquals(R.drawable.ic_visa, CreditCardUtils.DetectCreditCard("4111111111111111"));
        assertEquals(R.drawable.ic_master_card, CreditCardUtils.DetectCreditCard("5500000000000004"));
        assertEquals(R.drawable.ic_amex, CreditCardUtils.DetectCreditCard("378282246310005"));
        // A number starting 6011 matches none of the three brands and gets 0, which means no icon.
        assertEquals(0, CreditCardUtils.DetectCreditCard("6011111111111117"));
    }
}
