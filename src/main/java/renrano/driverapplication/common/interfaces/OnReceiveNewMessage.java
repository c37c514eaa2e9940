/*
 * Callback that delivers a newly received ResultMessage to the listener.
 */
package renrano.driverapplication.common.interfaces;

import renrano.driverapplication.common.entities.legacy_entities.ResultMessage;

public interface OnReceiveNewMessage {
    void receiveMessage(ResultMessage message);
}
