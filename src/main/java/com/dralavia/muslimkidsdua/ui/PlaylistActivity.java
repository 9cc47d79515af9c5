/*
 * Main screen listing 28 prayer entries in a RecyclerView whose adapter is built from doaItems;
 * each entry has a letter drawable, a title and a description string. onCreate sets up the marquee
 * message, the list and a banner ad, then populateDoaItems fills the list. A back press first
 * checks the "dont_show" value in the "dontshow" preferences. While that value reads "not checked"
 * in any case, the exit dialog appears; otherwise a second back press within 3000 ms leaves. The
 * options menu opens store pages, sharing, NormActivity, a feedback email or the language dialog,
 * whose button listeners receive the default shared preferences.
 */
package com.dralavia.muslimkidsdua.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import dua.model.DoaItem;
import app.listeners.PlaylistItemClickListener;
import app.listeners.PlaylistBannerListener;
import app.listeners.PlaylistBackHandler;
import app.listeners.LanguageCancelListener;
import app.listeners.EnglishLanguageListener;
import app.listeners.IndonesianLanguageListener;
import app.listeners.RateAppListener;
import app.listeners.DismissDialogListener;
import app.listeners.DontShowAgainListener;
import dua.util.DoaDividerDecoration;
import dua.util.DoaAdapter;
import dua.util.DoaTouchListener;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PlaylistActivity extends AppCompatActivity {
    /**
     * Refers to the activity itself and is assigned in onCreate; it serves as the context for
     * preferences, intents and toasts.
     */
    public Context activityContext;
    public DoaAdapter doaAdapter;
    /**
     * The list doaAdapter is built from in onCreate; populateDoaItems appends to it, so each call
     * adds another 28 entries.
     */
    public List<DoaItem> doaItems = new ArrayList<>();
    /**
     * Reassigned on each showExitDialog call to the checkbox in the newly inflated dialog view.
     */
    public CheckBox skipCheckBox;
    public BannerView bannerView;
    /**
     * Becomes true after a first back press in the double-back branch; a second press while it is
     * still true exits.
     */
    public boolean backPressedOnce;

    /**
     * Returns the same list instance the activity holds, so callers see later additions.
     */
    public static List getDoaItems(PlaylistActivity activity) {
        return activity.doaItems;
    }

    /**
     * Stores the flag and returns the value passed in, so a caller can use the assignment as an
     * expression.
     */
    public static boolean setBackPressedOnce(PlaylistActivity activity, boolean backPressedOnce) {
        activity.backPressedOnce = backPressedOnce;
        return backPressedOnce;
    }

    public static Context getActivityContext(PlaylistActivity activity) {
        return activity.activityContext;
    }

    public static BannerView getBannerView(PlaylistActivity activity) {
        return activity.bannerView;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Same Calligraphy wrapping as the other screens, so custom fonts reach this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public final void showLanguageDialog() {
        // These default shared preferences are the store from which SplashscreenActivity reads the
        // "language" key at startup.
        SharedPreferences languagePrefs = PreferenceManager.getDefaultSharedPreferences(activityContext);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.change_language));
        dialogBuilder.setMessage(getString(R.string.change_language_msg));
        // The positive, negative and neutral buttons map to Indonesian, English and Cancel; the
        // two language listeners receive this activity and the preferences.
        dialogBuilder.setPositiveButton("Indonesian", new IndonesianLanguageListener(
                PlaylistActivity.this, languagePrefs
        ));
        dialogBuilder.setNegativeButton("English", new EnglishLanguageListener(
                PlaylistActivity.this, languagePrefs
        ));
        dialogBuilder.setNeutralButton("Cancel", new LanguageCancelListener(
                PlaylistActivity.this
        ));

        dialogBuilder.create().show();
    }

    public final void showExitDialog() {
        final String appPackageName = getPackageName();

        // Private "dontshow" file; its "dont_show" key decides, both here and in onBackPressed,
        // whether the dialog appears.
        final SharedPreferences skipCheckBoxPref = getSharedPreferences("dontshow", MODE_PRIVATE);
        final SharedPreferences.Editor editor = skipCheckBoxPref.edit();

        AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent, so the checkbox view is attached only when the dialog sets it
        // as its content view.
        View skipCheckBoxView = layoutInflater.inflate(R.layout.checkbox, null);
        // Worked case: with no stored value, the default "NOT checked" does not equal "checked",
        // so the dialog shows; a stored "checked" suppresses it.
        String skipCheckBoxPrefVal = skipCheckBoxPref.getString("dont_show", "NOT checked");

        skipCheckBox = skipCheckBoxView.findViewById(R.id.skip);

        exitDialogBuilder.setView(skipCheckBoxView);
        exitDialogBuilder.setTitle(getString(R.string.exit));
        exitDialogBuilder.setMessage(Html.fromHtml(getString(R.string.exit_msg)));
        // The rate and exit listeners share one editor over the "dontshow" file; the cancel
        // listener receives only the activity.
        exitDialogBuilder.setPositiveButton(getString(R.string.rate), new RateAppListener(
                PlaylistActivity.this, editor, appPackageName
        ));
        exitDialogBuilder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(
                PlaylistActivity.this
        ));
        exitDialogBuilder.setNeutralButton(getString(R.string.exit), new DontShowAgainListener(
                PlaylistActivity.this, editor
        ));

        // Exact, case-sensitive match; only the literal "checked" hides the dialog.
        if (!skipCheckBoxPrefVal.equals("checked")) {
            exitDialogBuilder.show();
        }

        super.onResume();
    }

    /**
     * Uses reflection to force ViewConfiguration's private menu-key flag to false, so the
     * framework reports no hardware menu key and the action bar shows its overflow menu.
     */
    public final void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField(
                    "sHasPermanentMenuKey"
            );
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                // The field is static, so the config instance passed here is ignored and the
                // change applies to every ViewConfiguration in the process.
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Any reflection failure, such as the field not existing or access being refused, is
            // swallowed so the screen still opens with the default menu behaviour.
            ex.getLocalizedMessage();
        }
    }

    /**
     * Appends the 28 entries in display order, each with a letter drawable, a title string and a
     * description string, then notifies the adapter.
     */
    public final void populateDoaItems() {
        DoaItem doaItem;

        // getString resolves against the activity's current configuration, so titles and
        // descriptions follow whichever language the resources are set to.
        doaItem = new DoaItem(R.drawable.alif128,getString(R.string.doa_before_sleep),getString(R.string.doa_before_sleep_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.ba128,getString(R.string.doa_wake_up),getString(R.string.doa_wake_up_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.ta128,getString(R.string.doa_before_eat),getString(R.string.doa_before_eat_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.thsa128,getString(R.string.doa_after_eat),getString(R.string.doa_after_eat_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.jim128,getString(R.string.doa_entering_toilet),getString(R.string.doa_entering_toilet_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.ha128,getString(R.string.doa_out_toilet),getString(R.string.doa_out_toilet_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.kha128,getString(R.string.doa_after_fasting),getString(R.string.doa_after_fasting_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.da128,getString(R.string.doa_out_home),getString(R.string.doa_out_home_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.dzal128,getString(R.string.doa_entering_mosque),getString(R.string.doa_entering_mosque_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.ra128,getString(R.string.doa_out_mosque),getString(R.string.doa_out_mosque_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.za128,getString(R.string.doa_putting_clothes),getString(R.string.doa_putting_clothes_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.sin128,getString(R.string.doa_takeoff_clothes),getString(R.string.doa_takeoff_clothes_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.shin128,getString(R.string.doa_mirrored),getString(R.string.doa_mirrored_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.sad128,getString(R.string.doa_ride_vehicle),getString(R.string.doa_ride_vehicle_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.dad128,getString(R.string.doa_sneezing),getString(R.string.doa_sneezing_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.to128,getString(R.string.doa_raining),getString(R.string.doa_raining_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.dha128,getString(R.string.doa_rain_stopped),getString(R.string.doa_rain_stopped_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.ain128,getString(R.string.doa_before_learning),getString(R.string.doa_before_learning_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.ghayn128,getString(R.string.doa_windstorm),getString(R.string.doa_windstorm_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.fa128,getString(R.string.doa_for_success),getString(R.string.doa_for_success_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.qaf128,getString(R.string.doa_for_ease),getString(R.string.doa_for_ease_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.kaf128,getString(R.string.doa_before_wudhu),getString(R.string.doa_before_wudhu_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.lam128,getString(R.string.doa_after_wudhu),getString(R.string.doa_after_wudhu_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.mim128,getString(R.string.doa_forgot_before_eat),getString(R.string.doa_forgot_before_eat_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.nun128,getString(R.string.doa_listen_adzan),getString(R.string.doa_listen_adzan_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.waw128,getString(R.string.doa_after_adzan),getString(R.string.doa_after_adzan_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.hamzah128,getString(R.string.doa_stumble),getString(R.string.doa_stumble_desc));
        doaItems.add(doaItem);

        doaItem = new DoaItem(R.drawable.ha_128,getString(R.string.doa_for_both_parents),getString(R.string.doa_for_both_parents_desc));
        doaItems.add(doaItem);

        // The adapter must already exist here; a call before onCreate creates doaAdapter would
        // throw a NullPointerException.
        doaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Worked cases: no stored value gives the default "not checked" and opens the exit dialog;
        // a stored "checked" skips the dialog and uses the double-back rule.
        String exitMessageCheckBox = "dont_show";
        SharedPreferences exitLabel = getSharedPreferences("dontshow", MODE_PRIVATE);
        String exitMessageLabel = exitLabel.getString(exitMessageCheckBox, "not checked");

        if (exitMessageLabel.equalsIgnoreCase("not checked")) {
            showExitDialog();
        } else {
            if (backPressedOnce) {
                // On a second press while the flag is still set, the default back handling closes
                // the activity.
                super.onBackPressed();
                return;
            }

            // A first press only sets the flag and shows a toast instead of leaving.
            this.backPressedOnce = true;
            Toast.makeText(this, getString(R.string.double_back_to_exit), Toast.LENGTH_SHORT).show();

            Handler handler = new Handler();
            // Posted to the main thread's looper; PlaylistBackHandler receives this activity and
            // runs 3000 ms later.
            handler.postDelayed(
                    new PlaylistBackHandler(PlaylistActivity.this), 3000
            );
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called only for configuration changes the manifest declares the activity handles itself;
        // for other changes the activity is recreated and onCreate runs instead.
        populateDoaItems();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        // Set early because showLanguageDialog and the menu handler read it.
        activityContext = this;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.app_name));
        }

        // show the overflow menu even on devices with a hardware menu key
        disablePermanentMenuKey();

        // scroll the info message as a marquee
        TextView marqueeTitle = findViewById(R.id.marquee_title);
        // A marquee scrolls only when the TextView is single-line and selected, which is why the
        // two calls below are needed.
        marqueeTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        String text = getString(R.string.apps_info_message);
        marqueeTitle.setText(text);
        marqueeTitle.setSelected(true);
        marqueeTitle.setSingleLine(true);

        // recycler view
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        doaAdapter = new DoaAdapter(doaItems);
        // Tells RecyclerView that changes to its items will not alter its own size, so it can skip
        // relayout of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(
                new DoaDividerDecoration(PlaylistActivity.this,
                        LinearLayoutManager.VERTICAL
                )
        );
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(doaAdapter);
        // Taps on list rows go through DoaTouchListener, which receives the RecyclerView and a
        // PlaylistItemClickListener bound to this activity.
        recyclerView.addOnItemTouchListener(new DoaTouchListener(getApplicationContext(), recyclerView, new PlaylistItemClickListener(PlaylistActivity.this)));

        // Must follow the adapter creation above, because populateDoaItems ends by notifying
        // doaAdapter.
        populateDoaItems();

        // banner ads initialized
        bannerView = findViewById(R.id.banner);
        bannerView.loadAd(new BannerAdRequest());
        bannerView.setBannerListener(
                new PlaylistBannerListener(PlaylistActivity.this)
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.options_menu, menu);
        // Returning the superclass result, true for a normal activity, keeps the inflated menu
        // visible.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's ad resources when the activity is torn down.
        bannerView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        final String appPackageName = getPackageName();
        Intent intent;

        // Each handled item returns true to mark the selection as consumed; unknown ids fall
        // through to the superclass.
        switch (menuItem.getItemId()) {
            case R.id.our_apps:
                try {
                    // The market: scheme targets an installed store app; without one,
                    // startActivity throws ActivityNotFoundException and the https store page
                    // opens in a browser instead.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + getString(R.string.dev_id)));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + getString(R.string.dev_id)));
                    startActivity(intent);
                }
                return true;

            case R.id.rate_apps:
                try {
                    // Same app-then-web fallback as above, pointed at this app's own package.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +  appPackageName));
                    startActivity(intent);
                }
                return true;

            case R.id.share_apps:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is share_msg, a space, the app name, " at: " and the store URL
                // with this package name, sent as plain text to any sharing target.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg) + " " + getResources().getString(R.string.app_name) + " at: " + "https://play.google.com/store/apps/details?id=" + appPackageName);
                intent.setType("text/plain");
                startActivity(intent);
                return true;

            case R.id.norm:
                intent = new Intent(activityContext, NormActivity.class);
                startActivity(intent);
                return true;

            case R.id.feedback:
                Intent sendEmail = new Intent(Intent.ACTION_SEND);
                // The rfc822 type and the chooser narrow the choice to mail apps; with none
                // installed, the catch shows a toast instead of crashing.
                sendEmail.setType("message/rfc822");
                sendEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                sendEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Feedback");
                sendEmail.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(sendEmail, "Send Email..."));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(activityContext, "No email clients installed", Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.change_language:
                showLanguageDialog();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
