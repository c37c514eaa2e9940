package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class for sending requesting for the emergency number of a company.
 *
 * Json Request Examole:
 *  {"CompanyId": 1}
 */
public class GetEmergencyNumberRequest extends RequestObject {
    /**
     * Sent under "CompanyId", whereas CompanyRequest sends its company id under "Id_Company".
     */
    @SerializedName("CompanyId")
    public int CompanyId;

    /**
     * Constructor
     * @param CompanyId the id of the company to call
     */
    public GetEmergencyNumberRequest(int CompanyId) {
        this.CompanyId= CompanyId;
    }
}
