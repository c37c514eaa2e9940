/*
 * JSON key names for feature data; the three holding keys match the SerializedName keys on
 * HoldingValues. The fields are public and non-final, so they can be reassigned.
 */
package renrano.driverapplication.common.entities.features;

public class ParseValues {
    public static String REPORTREASON = "report_reasons";
    public static String REASONTITLE = "reason_title";
    //the phone number
    public static String PHONE = "phone";
    //holding values
    public static String HOLDINGLOCATION = "holding_location";
    public static String HOLDINGPLACES = "holding_places";
    public static String HOLDINGSELECTIONON = "holding_place_selection_on";
    //messages data
    public static String MESSAGES = "messages";
}
