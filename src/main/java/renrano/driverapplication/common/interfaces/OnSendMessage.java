/*
 * Callback that passes message text, as one String, to the listener.
 */
package renrano.driverapplication.common.interfaces;

public interface OnSendMessage {
    void SendMessage(String txt);
}
