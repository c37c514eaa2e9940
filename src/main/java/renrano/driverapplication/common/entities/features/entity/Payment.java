/*
 * Empty holder that does not extend FeatureObject, so FeatureParser cannot target it.
 */
package renrano.driverapplication.common.entities.features.entity;

public class Payment {

    public Payment() {
    }

}
