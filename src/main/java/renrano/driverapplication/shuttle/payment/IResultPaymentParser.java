/*
 * Declares a parse step over raw result text, implemented by CardNoxResponse.
 */
package renrano.driverapplication.shuttle.payment;

public interface IResultPaymentParser {

    void ResultParser(String resulttext);
}
