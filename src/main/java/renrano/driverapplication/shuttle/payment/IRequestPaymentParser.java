/*
 * Declares one no-argument hook, RequestParser, with no result.
 */
package renrano.driverapplication.shuttle.payment;

public interface IRequestPaymentParser {

    void RequestParser();
}
