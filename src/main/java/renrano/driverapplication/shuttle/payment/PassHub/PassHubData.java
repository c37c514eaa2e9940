/*
 * Constants for a voucher validation service: endpoint bases, query fragments, status and error
 * strings, the API key header name and three station tags. Two lookups choose a product tag for a
 * station. getProductTag matches against the tags that come with products, while
 * getProductTagByStation checks only the three fixed tags.
 */
package renrano.driverapplication.shuttle.payment.PassHub;

import renrano.driverapplication.application.MainApplication;

import java.util.List;

public class PassHubData {
    /**
     * ValidationId has no leading ampersand, so it fits straight after the question mark these
     * URLs end with; VendorId and PRODUCTTAG start with one and come after it.
     */
    public static final String ApiUrlDev = MainApplication.pointAtServer("http://dev.sightseeingpass.com:8092/api/v2/voucher/validate?");
    public static final String ApiUrlProd = MainApplication.pointAtServer("https://app.sightseeingpass.com/api/v2/voucher/validate?");
    public static final String BASEURL = MainApplication.pointAtServer("https://app.sightseeingpass.com");
    public static final String PRODUCTTAG = "&productTag=";
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";
    public static final String CLARIFY = "CLARIFY";
    public static final String VALIDATION_ID_NOT_FOUND = "VALIDATION_ID_NOT_FOUND";
    public static final String VOUCHER_EXPIRED = "VOUCHER_EXPIRED";
    public static final String VALIDATION_BLOCKED_DATES = "VALIDATION_BLOCKED_DATES";
    public static final String REQUESTED_PRODUCT_USED = "REQUESTED_PRODUCT_USED";
    public static final String REQUESTED_PRODUCT_NOT_FOUND = "REQUESTED_PRODUCT_NOT_FOUND";
    public static final String VENDOR = "YOUR_VENDOR_ID";
    public static final String VendorId = "&vendorId=";
    public static final String ValidationId = "validationId=";
    public static final String API_HEADER = "X-Api-Key";
    public static final String JFK_TAG = "JFK_tag";
    public static final String EWR_TAG = "EWR_tag";
    public static final String LGA_TAG = "LGA_tag";


    /**
     * Compares the station code, ignoring case, with the part of each ProductTag before its first
     * underscore, so "JFK_tag" is compared as "JFK"; the last match in the list wins. With no
     * match it falls back to the first product's tag, which throws IndexOutOfBoundsException on an
     * empty list.
     */
    public static String getProductTag(String stationCode, List<PassHubProduct> ProductTags){
        String Tag = "";
        for(PassHubProduct passHubProduct: ProductTags){
            String[] tags = passHubProduct.ProductTag.split("_");
            if (stationCode.toLowerCase().equalsIgnoreCase(tags[0].toLowerCase())){
                Tag = passHubProduct.ProductTag;
            }
        }
        return Tag.equals("") ? ProductTags.get(0).ProductTag : Tag;
    }

    /**
     * Matches when the station text is contained in a tag, so "jfk" or "JFK_T" both give JFK_TAG;
     * the checks run in order, so text found in several tags, such as "tag", gets the first.
     */
    public static String getProductTagByStation(String station){
        if(JFK_TAG.toLowerCase().contains(station.toLowerCase()))
            return JFK_TAG;
        if(EWR_TAG.toLowerCase().contains(station.toLowerCase()))
            return EWR_TAG;
        if(LGA_TAG.toLowerCase().contains(station.toLowerCase()))
            return LGA_TAG;
        else
            return "";
    }

}
