/*
 * Callback that hands the listener the Feature that has changed.
 */
package renrano.driverapplication.common.interfaces;

import renrano.driverapplication.common.entities.Feature;

public interface OnFeatureChangeListener {
    void OnFeatureChange(Feature feature);
}
