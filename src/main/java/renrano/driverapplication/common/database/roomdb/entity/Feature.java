/*
 * Plain data holder for a feature: an id, a name, an active flag and a featureValues string, all
 * set by the one constructor and then read or replaced through unchecked getters and setters.
 */
package renrano.driverapplication.common.database.roomdb.entity;

public class Feature {

    private int Id;
    private String Name;
    private boolean Active;
    /**
     * Kept as one string; nothing here splits or parses it.
     */
    private String featureValues;

    public Feature(int id, String name, boolean active, String featureValues) {
        Id = id;
        Name = name;
        Active = active;
        this.featureValues = featureValues;
    }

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
}
