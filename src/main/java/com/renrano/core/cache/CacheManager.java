/*
 * Keeps the user's profile, login kind, server and push tokens, first-run and pick-location flags,
 * language and a list of notification ids in one key-value store. All access goes through static
 * getters and setters. The store is the ICache passed to init, held in one static field that every
 * method shares. So init must run before any other call, or each call fails with a
 * NullPointerException. Each getter supplies a fallback that is returned when its key was never
 * set or has been cleared.
 */
package com.renrano.core.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.UUID;

public class CacheManager {
	/**
	 * Values stored by setUserLogin. getUserLogin returns LOGIN_NONE when nothing is stored,
	 * including after clearUserData.
	 */
	public static final String LOGIN_NONE = "login_none";
	public static final String LOGIN_APP = "login_app";
	public static final String LOGIN_FACEBOOK = "login_facebook";
	public static final String LOGIN_GOOGLE = "login_google";
	public static final String GUID_EMPTY = "";

	/**
	 * Set only by init. A second init call points all later reads and writes at the new store
	 * without carrying stored values across.
	 */
	private static ICache cache;
	/**
	 * Storage keys. Changing any of these strings leaves values saved under the old key
	 * unreachable by these getters.
	 */
	private static final String KEY_USER_LOGIN = "user_login";
	private static final String KEY_USER_GUID = "user_guid";
	private static final String KEY_USER_FIRSTNAME = "user_firstname";
	private static final String KEY_USER_LASTNAME = "user_lastname";
	private static final String KEY_USER_TITLE = "user_title";
	private static final String KEY_USER_IMAGEURL = "user_image";
	private static final String KEY_USER_ADDRESS = "user_address";
	private static final String KEY_USER_PHONE = "user_phone";
	private static final String KEY_USER_EMAIL = "user_email";
	private static final String KEY_USER_PASSWORD = "user_password";
	private static final String KEY_USER_SOCIAL_ID = "user_social";
	private static final String SERVER_TOKEN = "server_token";
	private static final String SERVER_LEGACY_TOKEN = "server_legacy_token";
	private static final String KEY_USER_LOGGED_ID = "user_logged_id";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_INRIDE = "user_in_ride";
	private static final String KEY_USER_NOTIFY = "user_notify";
	private static final String KEY_LOGGING_GUID = "logging_guid";
	private static final String KEY_FIRST_TIME = "first_time";
	private static final String KEY_WORK_PLACE_LAT = "work_place_lat";
	private static final String KEY_WORK_PLACE_LNG = "work_place_lng";
	private static final String KEY_HOME_PLACE_LAT = "home_place_lat";
	private static final String KEY_HOME_PLACE_LNG = "home_place_lng";
	private static final String KEY_LOCATION_WORK_TITLE = "work_title";
	private static final String KEY_LOCATION_HOME_TITLE = "home_title";
	private static final String KEY_PICK_LOCATION_COUNTPICK = "pick_count";

	private static final String KEY_PICK_LOCATION_STATE = "pick_state";
	private static final int PLACE_HISTORY_SIZE = 10;
	private static final String KEY_HISTORY_PLACE_TITLE = "history_title_";
	private static final String KEY_HISTORY_PLACE_LAT = "history_place_lat_";
	private static final String KEY_HISTORY_PLACE_LNG = "history_place_lng_";
	private static final String KEY_NOTIFICATION_MAX = "notification_max";
	/**
	 * Prefix joined with a slot index, so slot 3 is stored under "notification_3".
	 */
	private static final String KEY_NOTIFICATION = "notification_";
	private static final String FCM_TOKEN = "fcm_token";
	private static final String  LANGUAGE = "language";


	private CacheManager() {

	}

	public static void init(ICache cache) {
		CacheManager.cache = cache;
	}

	public static void setUserLogin(String login) {
		cache.setString(KEY_USER_LOGIN, login);
	}

	public static String getUserLogin() {
		return cache.getString(KEY_USER_LOGIN, LOGIN_NONE);
	}

	public static void setUserGUID(String guid) {
		cache.setString(KEY_USER_GUID, guid);
	}

	public static String getUserGUID() {
		// The fallback is built as a UUID string on each call, so callers get a UUID-formatted
		// value even before setUserGUID has run.
		return cache.getString(KEY_USER_GUID, new UUID(0, 0).toString());
	}

	public static void setServerToken(String token) {
		cache.setString(SERVER_TOKEN, token);
	}

	public static String getLegacyServerToken() {
		return cache.getString(SERVER_LEGACY_TOKEN, "");
	}

	public static void setLegacyServerToken(String token) {
		cache.setString(SERVER_LEGACY_TOKEN, token);
	}


	public static String getServerToken() {
		return cache.getString(SERVER_TOKEN, "");
	}

	public static void setUserFirstName(@NonNull String firstName) {
		cache.setString(KEY_USER_FIRSTNAME, firstName);
	}

	public static void setFirstTime(@NonNull boolean firstTime) {
		cache.setBoolean(KEY_FIRST_TIME, firstTime);
	}

	public static boolean getFirstTime() {
		// Returns true until setFirstTime(false) has been stored, so a fresh install reads as a
		// first run.
		return cache.getBoolean(KEY_FIRST_TIME, true);
	}

	public static void setCountPicks(@NonNull int count) {
		cache.setInt(KEY_PICK_LOCATION_COUNTPICK, count);
	}

	public static int getCountPicks() {
		// Returns 0 when no count is stored, including right after clearCountPicks.
		return cache.getInt(KEY_PICK_LOCATION_COUNTPICK, 0);
	}

	public static void clearCountPicks() {
		cache.clear(KEY_PICK_LOCATION_COUNTPICK);
	}

	public static void setStateActivityPickLocation(@NonNull boolean state) {
		cache.setBoolean(KEY_PICK_LOCATION_STATE, state);
	}

	public static boolean getStateActivityPickLocation() {
		// Returns false until set; clearStateActivityPickLocation restores that default.
		return cache.getBoolean(KEY_PICK_LOCATION_STATE, false);
	}

	public static void clearStateActivityPickLocation() {
		cache.clear(KEY_PICK_LOCATION_STATE);
	}

	@NonNull
	public static String getUserFirstName() {
		return cache.getString(KEY_USER_FIRSTNAME, "");
	}

	public static void setUserLastName(@NonNull String lastName) {
		cache.setString(KEY_USER_LASTNAME, lastName);
	}

	@NonNull
	public static String getUserLastName() {
		return cache.getString(KEY_USER_LASTNAME, "");
	}

	public static void setUserTitle(@NonNull String title) {
		cache.setString(KEY_USER_TITLE, title);
	}

	@NonNull
	public static String getUserTitle() {
		return cache.getString(KEY_USER_TITLE, "");
	}

	public static void setLoggedUserId(@NonNull String loggedUserId){
		cache.setString(KEY_USER_LOGGED_ID,loggedUserId);
	}

	@NonNull
	public static String getLoggedUserId(){
		return cache.getString(KEY_USER_LOGGED_ID,"");
	}


	public static void setUserID(@NonNull String userId){
		cache.setString(KEY_USER_ID,userId);
	}

	@NonNull
	public static String getUserID(){
		return cache.getString(KEY_USER_ID,"");
	}
	
	/**
	 * Ride mode is stored as a string, not a boolean; the getter falls back to an empty string
	 * when it is unset.
	 */
	public static void setInRideMode(@NonNull String inRide){ cache.setString(KEY_USER_INRIDE, inRide);}

	@NonNull
	public static String getInRideMode(){return cache.getString(KEY_USER_INRIDE,"");}

	public static void setUserImageURL(@NonNull String imageUrl) {
		cache.setString(KEY_USER_IMAGEURL, imageUrl);
	}

	@Nullable
	public static String getUserImageURL() {
		return cache.getString(KEY_USER_IMAGEURL, "");
	}

	public static void setUserAddress(@NonNull String address) {
		cache.setString(KEY_USER_ADDRESS, address);
	}

	@NonNull
	public static String getUserAddress() {
		return cache.getString(KEY_USER_ADDRESS, "");
	}

	public static void setUserPhone(@NonNull String phone) {
		cache.setString(KEY_USER_PHONE, phone);
	}

	@NonNull
	public static String getUserPhone() {
		return cache.getString(KEY_USER_PHONE, "");
	}

	public static void setUserEmail(@NonNull String email) {
		cache.setString(KEY_USER_EMAIL, email);
	}

	@NonNull
	public static String getUserEmail() {
		return cache.getString(KEY_USER_EMAIL, "");
	}

	public static void setUserSocialId(@NonNull String socialId) {
		cache.setString(KEY_USER_SOCIAL_ID, socialId);
	}

	@NonNull
	public static String getUserSocialId() {
		return cache.getString(KEY_USER_SOCIAL_ID, "");
	}

	public static void setUserPassword(@NonNull String password) {
		cache.setString(KEY_USER_PASSWORD, password);
	}

	@NonNull
	public static String getUserPassword() {
		return cache.getString(KEY_USER_PASSWORD, "");
	}

	//notify user or must not to
	public static void setUserNotify(boolean notify) {
		cache.setBoolean(KEY_USER_NOTIFY, notify);
	}

	public static boolean getUserNotify() {
		// Notifying is on by default: true is returned until setUserNotify(false) is stored.
		return cache.getBoolean(KEY_USER_NOTIFY, true);
	}

	/**
	 * Removes the login kind, GUID, name, title, image, address, phone, email, password and user
	 * id keys. Both tokens, the social id, the logged-in id, ride mode, the notify flag, the
	 * first-run flag, pick-location values, language and notification slots are kept.
	 */
	public static void clearUserData() {
		cache.clear(KEY_USER_LOGIN);
		cache.clear(KEY_USER_GUID);
		cache.clear(KEY_USER_FIRSTNAME);
		cache.clear(KEY_USER_LASTNAME);
		cache.clear(KEY_USER_TITLE);
		cache.clear(KEY_USER_IMAGEURL);
		cache.clear(KEY_USER_ADDRESS);
		cache.clear(KEY_USER_PHONE);
		cache.clear(KEY_USER_EMAIL);
		cache.clear(KEY_USER_PASSWORD);
		cache.clear(KEY_USER_ID);
	}

	public static void setNotification(int index, int propertyValue) {
		// Writes one slot, which getNotifications reads back only while index is below
		// getMaxNotification().
		cache.setInt(KEY_NOTIFICATION + index, propertyValue);
	}

	public static void removeNotification(int index) {
		cache.clear(KEY_NOTIFICATION + index);
	}

	public static void setMaxNotification(int index) {
		// Sets how many slots getNotifications and clearNotifications visit. Lowering it leaves
		// the higher slots stored but no longer read or cleared.
		cache.setInt(KEY_NOTIFICATION_MAX, index);
	}

	public static int getMaxNotification() {
		// Defaults to 20 slots when no max has been stored.
		return cache.getInt(KEY_NOTIFICATION_MAX, 20);
	}

	public static int[] getNotifications() {
		// Returns one entry per slot from 0 to max-1, with -1 for any slot never set or since
		// removed. Example: max 3 with slots 0 and 2 set to 7 and 9 gives [7, -1, 9]. A stored max
		// of 0 yields an empty array; a negative one makes the allocation throw
		// NegativeArraySizeException.
		int maxIndex = getMaxNotification();
		int[] ids = new int[maxIndex];
		for (int i = 0; i < maxIndex; i++) {
			ids[i] = cache.getInt(KEY_NOTIFICATION + i, -1);
		}
		return ids;
	}

	public static void clearNotifications() {
		// The bound is re-read from the store on each pass. Clearing slots does not change it, and
		// the max key itself is left in place.
		for (int i = 0; i < getMaxNotification(); ++i)
			cache.clear(KEY_NOTIFICATION + i);

	}

	public static void setFcmToken(String token) {
		cache.setString(FCM_TOKEN, token);
	}

	public static String getFcmToken() {
		return cache.getString(FCM_TOKEN, "");
	}

	public static void setLanguage(String language) {
		cache.setString(LANGUAGE, language);
	}

	public static String getLanguage(String defaultLanguage) {
		// The caller chooses the fallback returned when no language has been stored.
		return cache.getString(LANGUAGE, defaultLanguage);
	}

}
