/*
 * Holds shared network constants: a base URL, environment and app labels, two resource names and
 * two header names.
 */
package renrano.driverapplication.common.managers.network_manager.network_interface;

public class ApiManager {
    /**
     * Public and non-final, so any code can reassign these at runtime.
     */
    public static String API_URL = "https://api.driverapp.example/";
    public static String API_ENV = "dev";
    public static String API_APP = "app";
    public static String GETCOMPANY = "company";
    public static String GETFEATURE = "features";
    public static String apiKeyHeader = "x-api-key";
    public static String AUTHORIZATION = "authorization";
}
