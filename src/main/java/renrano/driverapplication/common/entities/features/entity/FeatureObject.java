package renrano.driverapplication.common.entities.features.entity;

//parent object to which every feature object must extend
public class FeatureObject {
    /**
     * Upper bound for the type parameter of FeatureParser.getObject and getObjects.
     */
    public FeatureObject() {  }
}
