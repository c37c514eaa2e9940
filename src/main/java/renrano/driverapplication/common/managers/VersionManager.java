/*
 * Checks the installed app version against the latest version published through Firebase Remote
 * Config, and sends the user to the Play Store listing to update. Init must run first: it
 * initialises Firebase when no app exists yet, loads default values from R.xml.version_code_xml
 * and turns developer mode on. CheckVersion then fetches, activates the new values when the fetch
 * succeeded, and passes the remote and installed version codes to the caller's
 * OnVersionValidation. The caller decides what to do with them, for example show
 * ShowDialogForUpdate and then OpenIntentForUpdate.
 */
package renrano.driverapplication.common.managers;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import renrano.driverapplication.R;
import renrano.driverapplication.common.dialogs.alert_dialogs.NewVersionDialog;
import renrano.driverapplication.common.interfaces.OnUpdateNewListener;

public class VersionManager {
    private static final String GOOGLE_PLAY_URL = "market://details?id=renrano.driverapplication";
    private static final String ANDROID_LATEST_VERSION_NAME = "android_latest_version_name";
    private static final String ANDROID_LATEST_VERSION_CODE = "android_latest_version_code";

    public static void Init(Context context){
        // Initialises FirebaseApp from the app's resources only when none exists yet, so calling
        // Init twice does not initialise it again.
        if (FirebaseApp.getApps(context).isEmpty()){
            FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context));
        }

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // These defaults answer lookups until a fetch has been activated, and also when a fetch
        // fails.
        mFirebaseRemoteConfig.setDefaults(R.xml.version_code_xml);
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
    }

    public static void CheckVersion(final Activity activity, final OnVersionValidation validation){
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Cache expiry in seconds. With developer mode on, as Init sets it, this is 0 and every
        // call goes to the server; otherwise values up to 3600 s (one hour) old are reused.
        long cacheExpirations = firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ?
                0: 3600;
        firebaseRemoteConfig.fetch(cacheExpirations)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()){
                            firebaseRemoteConfig.activateFetched();
                        }
                        // This runs whether or not the fetch succeeded, falling back to the last
                        // activated or default value. That value must parse as an int, or
                        // Integer.valueOf throws.
                        int latestVersion = Integer.valueOf(FirebaseRemoteConfig.getInstance()
                                .getString(ANDROID_LATEST_VERSION_CODE));

                        try {
                            PackageInfo packageInfo = activity.getPackageManager()
                                    .getPackageInfo(activity.getPackageName(), 0);
                            int currentVersion = packageInfo.versionCode;
                            // The callback is only called when the package lookup succeeds. For
                            // example, with a remote value of 42 and an installed versionCode of
                            // 40 it receives (42, 40).
                            validation.OnValidate(latestVersion, currentVersion);
                        }catch (PackageManager.NameNotFoundException ex){
                            ex.printStackTrace();
                        }
                    }
                });
    }

    public static String currentVersion(Activity activity){
        String currentVersion = "";
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);
            // For example, versionName "1.2" and versionCode 12 give "1.2 (12)". On lookup failure
            // the result is an empty string.
            currentVersion = packageInfo.versionName + " (" +packageInfo.versionCode+ ")";
        }catch (PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
        }
        return currentVersion;
    }

    /**
     * Returns the installed version code as text, or "0" when the package lookup fails.
     */
    public static String currentVersionNumber(Context context){
        int currentVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
        }catch (PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
        }

        return String.valueOf(currentVersionCode);
    }

    public static String playVersion(){
        // The latest version name as last activated, or the default from the XML, or an empty
        // string when neither has the key.
        return FirebaseRemoteConfig.getInstance().getString(ANDROID_LATEST_VERSION_NAME);
    }

    public static void ShowDialogForUpdate(FragmentManager fm, OnUpdateNewListener updateNewListener){
        NewVersionDialog newVersionDialog = NewVersionDialog.newInstance();
        // Not cancelable, so the back button or a tap outside does not dismiss the update dialog.
        newVersionDialog.setCancelable(false);
        newVersionDialog.showDialog(fm, updateNewListener);
    }

    public static void OpenIntentForUpdate(Context context){
        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the context may not be an Activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setData(Uri.parse(GOOGLE_PLAY_URL));
        try {
            // Opens the app's listing through the market: scheme. If no installed app handles that
            // scheme, ActivityNotFoundException is caught and only logged, so nothing opens.
            context.startActivity(launchIntent);
        }catch (ActivityNotFoundException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Gets the remote latest version code and the installed one; comparing them is up to the
     * implementer.
     */
    public interface OnVersionValidation{
        void OnValidate(int latestVersion, int currentVersion);
    }
}
