package renrano.driverapplication.common.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The company the gateway returns for a company code; Url is the base of its legacy driver pages.
 */
public class Company {
    @SerializedName("id")
    public int Id;
    @SerializedName("name")
    public String Name;
    @SerializedName("url")
    public String Url;
    @SerializedName("latitude")
    public double Latitude;
    @SerializedName("longitude")
    public double Longitude;
    @SerializedName("title")
    public String Title;
    @SerializedName("appTitle")
    public String AppTitle;
    @SerializedName("appCode")
    public int AppCode;
}
