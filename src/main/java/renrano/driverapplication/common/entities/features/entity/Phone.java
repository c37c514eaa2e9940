/*
 * Feature object holding one phone number read from the "phone" key.
 */
package renrano.driverapplication.common.entities.features.entity;

import com.google.gson.annotations.SerializedName;

public class Phone extends FeatureObject {
    @SerializedName("phone")
    public String phone;
    public Phone() {  }
}
