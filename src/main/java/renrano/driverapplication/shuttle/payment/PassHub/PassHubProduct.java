/*
 * Gson-mapped product record whose fields are filled from the JSON keys named in their
 * SerializedName annotations; PassHubData.getProductTag reads ProductTag and splits it on
 * underscores.
 */
package renrano.driverapplication.shuttle.payment.PassHub;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

public class PassHubProduct extends ResultObject {

    @SerializedName("id")
    public int Id;

    @SerializedName("sku")
    public String SKU;

    @SerializedName("name")
    public String Name;

    @SerializedName("customerType")
    public String CustomerType;

    @SerializedName("connectionType")
    public String ConnectionType;

    @SerializedName("productTag")
    public String ProductTag;
}
