/*
 * Builds a context wrapper whose resources use a requested language, and reports the language of
 * the default locale. wrap reads the current locale through the API-specific getter, and only when
 * the requested code is non-empty and differs from it does it change the default locale, update
 * the configuration and create a new configuration context. The private static helpers choose
 * between the Android N-and-later and the older Configuration calls.
 */
package renrano.driverapplication.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class DetectLanguage extends ContextWrapper  {

    /**
     * Private, so instances are created only through wrap.
     */
    private DetectLanguage(Context context){
        super(context);
    }


    public static ContextWrapper wrap(Context context, String newLanguage){
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        Locale newLocale=null;
        Locale currentLocale;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            currentLocale=getSystemLocale(configuration);
        else
            currentLocale=getSystemLocaleLegacy(configuration);


        // A null language throws here; an empty one, or the language already in use, returns a
        // wrapper around the unchanged context.
        if(!newLanguage.equals("") && !currentLocale.getLanguage().equals(newLanguage) ){
            newLocale = new Locale(newLanguage);
            // Changes the process-wide default, so later Locale.getDefault() callers, including
            // DetectDeviceLanguage and default-locale formatters, see the new language.
            Locale.setDefault(newLocale);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                setSystemLocale(configuration,newLocale);
            else
                setSystemLocaleLegacy(configuration,newLocale);

            context = context.createConfigurationContext(configuration);

        }
        return new DetectLanguage(context);

    }


    private static Locale getSystemLocaleLegacy(Configuration configuration){
        return configuration.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale getSystemLocale(Configuration configuration){
        return configuration.getLocales().get(0);
    }

    private static void setSystemLocaleLegacy(Configuration configuration ,Locale locale){

        configuration.locale = locale;

    }

    @TargetApi(Build.VERSION_CODES.N)
    private static void setSystemLocale(Configuration configuration ,Locale locale){
        configuration.setLocale(locale);
    }

    //this method will only return the language key in 2 letters for example "en" "fr" "de"
    public static String DetectDeviceLanguage(){
        // Reflects whatever wrap last set as the default, which is not necessarily the device
        // setting.
        return Locale.getDefault().getLanguage();
    }
}
