/*
 * Gson result holding a list of Company objects.
 */
package com.renrano.core.network.entity.result;

import com.google.gson.annotations.SerializedName;
import com.renrano.core.network.entity.common.Company;

import java.util.ArrayList;

public class GetCompanyResult extends ResultObject {

    /**
     * Filled from the Companies key; null when the key is missing.
     */
    @SerializedName("Companies")
    public ArrayList<Company> companyList;

}
