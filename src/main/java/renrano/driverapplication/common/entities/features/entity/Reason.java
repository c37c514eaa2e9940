/*
 * Without SerializedName, Gson maps the JSON key "reason" to reason.
 */
package renrano.driverapplication.common.entities.features.entity;

public class Reason extends FeatureObject {
    public String reason;
    public Reason(){}
}
