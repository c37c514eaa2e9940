/*
 * Callback pair that PaymentTransaction calls on the main thread; OnError may receive null.
 */
package renrano.driverapplication.shuttle.payment;

public interface IPaymentResponse {
    void OnSuccess(String value);

    void OnError(String message);
}
