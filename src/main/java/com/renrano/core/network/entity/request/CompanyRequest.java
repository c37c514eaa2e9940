package com.renrano.core.network.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class for sending request for getting the settings of an specific company
 *
 * Json Request Example:
 *  {Id_Company:1135465465}
 */
public class CompanyRequest extends RequestObject {
    /**
     * Private and never read in Java. Gson reads it by reflection and writes it under
     * "Id_Company".
     */
    @SerializedName("Id_Company")
    private int Id_Company;

    /**
     * Constructor
     * @param id the ID of the company
     */
    public CompanyRequest(int id) {
        Id_Company = id;
    }
}
