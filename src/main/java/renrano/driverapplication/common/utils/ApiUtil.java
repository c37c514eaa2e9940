/*
 * Holds API method and page names as static String fields that are not final, so any code can
 * reassign them while the app runs.
 */
package renrano.driverapplication.common.utils;

public class ApiUtil {

    /**
     * API Methods
     */
    public static String API_METHOD_GETORDERS = "";


    public static String API_PAGE = "";
}
