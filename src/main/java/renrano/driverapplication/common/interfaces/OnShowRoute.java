/*
 * Callback that asks the listener to show a GoogleNavigation route.
 */
package renrano.driverapplication.common.interfaces;

import renrano.driverapplication.common.navigation.GoogleNavigation;

public interface OnShowRoute {
    void ShowRoute(GoogleNavigation googleNavigation);
}
