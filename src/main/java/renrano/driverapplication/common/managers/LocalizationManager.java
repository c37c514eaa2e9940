/*
 * Switches the app's resources to a chosen language, and reads strings in another locale without
 * changing the app's own. setLocale and both onAttach variants go through updateResources. On API
 * 17 and up it returns a new Context carrying the locale; on older releases it rewrites the shared
 * Resources in place and returns the same Context. Callers must therefore go on using the returned
 * Context. The configuration built by the last switch is kept in a static field for
 * getConfiguration.
 */
package renrano.driverapplication.common.managers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.renrano.core.cache.CacheManager;

import java.util.Locale;

public class LocalizationManager {
    /**
     * Null until updateResources first runs; each later setLocale or onAttach replaces it.
     */
    private static Configuration configuration;

    private static Context updateResources(Context context, String lang){
        Locale locale = new Locale(lang);
        // setDefault is static, so this also changes the process-wide default locale, and a later
        // onAttach(Context) picks up this language.
        locale.setDefault(locale);

        Resources resources = context.getResources();
        configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            context = context.createConfigurationContext(configuration);
        }else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return context;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static Context setLocale(Context context, String lang){
        return updateResources(context, lang);
    }

    public static Context onAttach(Context context, String defaultLangCode){
        // The language comes from CacheManager, which is handed defaultLangCode along with the
        // request.
        String lang = CacheManager.getLanguage(defaultLangCode);
        return setLocale(context, lang);
    }

    public static Context onAttach(Context context){
        // Reads the current default locale's language. After any earlier setLocale this is that
        // language, because updateResources also sets the default.
        String lang = Locale.getDefault().getLanguage();
        return setLocale(context, lang);
    }

    @SuppressWarnings("deprecation")
    public static String getLocalizationString(Locale locale, int id, Context context){
        String result;

        // On API 17 and up the lookup uses a copied configuration inside a throwaway Context, so
        // the caller's resources and the default locale stay untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            result = context.createConfigurationContext(configuration).getText(id).toString();
        }else {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            // Older releases only have the shared configuration. The code saves its locale, swaps
            // in the requested one, reads the string and restores the saved locale; without the
            // restore the whole app would keep showing the other language.
            Locale tmp = configuration.locale;

            configuration.locale = locale;
            resources.updateConfiguration(configuration, null);
            result = resources.getString(id);
            configuration.locale = tmp;
            resources.updateConfiguration(configuration, null);
        }

        return result;
    }

    @SuppressWarnings("deprecation")
    public static String[] getLocalizationStringArray(Locale locale, int id, Context context){
        String[] results;

        // Same two-branch lookup as getLocalizationString, but it returns a string-array resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            results = context.createConfigurationContext(configuration).getResources().getStringArray(id);
        }else {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale tmp = configuration.locale;

            configuration.locale = locale;
            resources.updateConfiguration(configuration, null);
            results = resources.getStringArray(id);
            configuration.locale = tmp;
            resources.updateConfiguration(configuration, null);
        }

        return results;
    }
}
