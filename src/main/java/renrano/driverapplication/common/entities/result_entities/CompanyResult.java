/*
 * Response wrapper, extending ResultObject, that Gson fills with one Company read from the JSON
 * key company.
 */
package renrano.driverapplication.common.entities.result_entities;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.result.ResultObject;

import renrano.driverapplication.common.entities.Company;

public class CompanyResult extends ResultObject {
    @SerializedName("company")
    public Company company;
}
