/*
 * Request and result codes that activities use to tell permission, location-settings, scanner,
 * payment and file callbacks apart; the nine values are all distinct.
 */
package renrano.driverapplication.shuttle.utils;

public class ResultCodeConstant {
    public static final int LOCATION_PERMISSION_CODE = 100;
    public static final int LOCATION_ENABLED_CODE = 200;
    public static final int STORAGE_PERMISSION_CODE = 400;

    public static final int STORAGE_PERMISSION_CODE_FILE = 8800;
    public static final int STORAGE_PERMISSION_CAMERA = 7700;
    public static final int SCAN_QR_CODE_RESULT = 9876;
    public static final int PAYMENT_LIST_RESULT_CODE = 488;
    public static final int CREDIT_CARD_RESULT_CODE = 489;

    public static final int STORAGE_PERMISSION_SAVE_FILE = 9999;
}
