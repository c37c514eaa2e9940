/*
 * Card input helpers: validationDate compares an MM/YY expiry with the current month, and
 * DetectCreditCard picks a drawable id for the card brand from the digits typed so far.
 */
package renrano.driverapplication.shuttle.payment;

import android.util.SparseArray;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import renrano.driverapplication.R;
import renrano.driverapplication.common.utils.DateTimeConverter;

public class CreditCardUtils {

    private static final int[] CreditCardsImages = { R.drawable.ic_master_card, R.drawable.ic_visa, R.drawable.ic_amex, R.drawable.ic_discover };
    public static final String CCPATERN = "XXXX XXXX XXXX XXXX";
    public static final String CCEXPIRATIONFORMAT = "MM/YY";

    // region Public Methods

    static public boolean validationDate(String ccExpiration) {

        // Expects 'MM/YY' with numeric parts. Without a slash, expiration[1] throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] expiration = ccExpiration.split("/");
        Date date = DateTimeConverter.DateTimeNow();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        // Keeps the last two digits of the year to match YY, so 2031 - 20*100 = 31. A card stays
        // valid through its expiry month: '05/31' passes in month 5 of that year and fails in
        // month 6.
        year = year - (year / 100) * 100;

        if (year > Integer.valueOf(expiration[1])) {

            return false;
        } else if (year == Integer.valueOf(expiration[1]) && month > Integer.valueOf(expiration[0])) {

            return false;
        } else {

            return true;
        }
    }

    /*Validates if the param string is a credit card in order to insert the corresponding image next to the input text */
    static public int DetectCreditCard(String creditCardNumber) {

        // Each pattern is anchored at both ends, so the input must be digits only. A partial entry
        // such as '4111' already matches the 4-prefixed pattern, but '41' does not. SparseArray
        // walks the keys in ascending id order, but the different leading digits keep the patterns
        // from overlapping. The method returns 0 when nothing matches.
        SparseArray<Pattern> preDefinedPattern = new SparseArray<>();

        preDefinedPattern.put(R.drawable.ic_visa, Pattern.compile("^4[0-9]{2,12}(?:[0-9]{3})?$"));
        preDefinedPattern.put(R.drawable.ic_master_card, Pattern.compile("^5[1-5][0-9]{1,14}$"));
        preDefinedPattern.put(R.drawable.ic_amex, Pattern.compile("^3[47][0-9]{1,13}$"));
        int creditCardImageId = 0;

        for (int i = 0; i < preDefinedPattern.size(); i++) {

            int key = preDefinedPattern.keyAt(i);
            Matcher matcher = preDefinedPattern.get(key).matcher(creditCardNumber);
            if (matcher.find()) {

                creditCardImageId = key;
                break;
            }
        }

        return creditCardImageId;
    }

    // endregion
}
