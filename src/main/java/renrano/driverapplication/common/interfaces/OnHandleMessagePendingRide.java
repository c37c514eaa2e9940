/*
 * Callback for a pending ride message, with ride number and Bundle.
 */
package renrano.driverapplication.common.interfaces;

import android.os.Bundle;

public interface OnHandleMessagePendingRide {
    void MessagePendingRide(int rideNumber, Bundle bundle);
}
