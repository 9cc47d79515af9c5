package app.dua.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;

import java.util.Locale;

/**
 * Loads the screens' banners and applies the chosen language to a context's resources.
 */
public class BannerAdLoader {

    /**
     * The locale chosen last, applied again on each configuration change.
     */
    public static Locale locale;

    public static void loadBanner(BannerView bannerView) {
        bannerView.loadAd(new BannerAdRequest());
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    public static void updateConfiguration(Context context, Configuration configuration) {
        // locale must be set before this runs, because Locale.setDefault throws
        // NullPointerException on null.
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        Resources resources = context.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setLocale(Context context, String language) {
        // The field is set first because updateConfiguration reads it. language is a code such as
        // "en".
        setLocale(new Locale(language));
        updateConfiguration(context, context.getResources().getConfiguration());
    }
}
