/*
 * Callback that passes a response back as one raw String.
 */
package renrano.driverapplication.common.interfaces;

public interface OnGetMethodResponse {
    void GetResponse(String respnse);
}
