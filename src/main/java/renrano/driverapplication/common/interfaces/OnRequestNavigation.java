/*
 * Callback that passes a GoogleNavigation request on to the listener.
 */
package renrano.driverapplication.common.interfaces;

import renrano.driverapplication.common.navigation.GoogleNavigation;

public interface OnRequestNavigation {
    void RequestNavigation(GoogleNavigation googleNavigation);
}
