/*
 * Both public methods build the same Configuration: a copy of the context's current one with the
 * locale and layout direction set. setLocale returns a new context built from it. applyLocale
 * changes the given context's resources in place.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Switches a context to the language the user chose.
 */
public class LocaleUtils {

    public static Context setLocale(Context context, String language) {
        return context.createConfigurationContext(configurationFor(context, language));
    }

    public static void applyLocale(Context context, String language) {
        context.getResources().updateConfiguration(configurationFor(context, language), context.getResources().getDisplayMetrics());
    }

    private static Configuration configurationFor(Context context, String language) {
        Locale locale = new Locale(language);
        // Side effect of both methods: the process-wide default Locale changes too.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Right-to-left languages such as "ar" also flip the layout direction.
        configuration.setLayoutDirection(locale);
        return configuration;
    }
}
