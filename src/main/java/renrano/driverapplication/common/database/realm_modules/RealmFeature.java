/*
 * Realm model for one feature, with an int Id, a Name, an Active flag and a featureValues string.
 * FeatureAction.convertToRealmList builds these objects, and FeatureAction.updateObject changes
 * only Active and featureValues.
 */
package renrano.driverapplication.common.database.realm_modules;

import io.realm.RealmObject;

public class RealmFeature extends RealmObject {

  private int Id;

  private String Name;

  private boolean Active;

  public int getId() {
    return Id;
  }

  public void setId(int id) {
    Id = id;
  }

  public String getName() {
    return Name;
  }

  public void setName(String name) {
    Name = name;
  }

  public boolean isActive() {
    return Active;
  }

  public void setActive(boolean active) {
    Active = active;
  }

  public String getFeatureValues() {
    return featureValues;
  }

  public void setFeatureValues(String featureValues) {
    this.featureValues = featureValues;
  }

  /**
   * Kept as one string, whose format is never read anywhere in this class.
   */
  private String featureValues;

  public RealmFeature(int Id, String Name, boolean Active, String featureValues) {
    this.setId(Id);
    this.setName(Name);
    this.setActive(Active);
    this.setFeatureValues(featureValues);

  }

  public RealmFeature() {

  }

}
