/*
 * Shows one dua screen. It sets the Arabic, Latin and meaning texts in fonts loaded from assets,
 * attaches handler objects to the previous, play and next buttons, and drives a MediaPlayer
 * together with a SeekBar. Those handlers receive the activity and can reach its player, views,
 * Handler and seek state through the static accessors at the end. Progress updates run as one
 * Runnable posted on mHandler: a drag cancels them, and a seek made while the audio is playing
 * posts them again. Back and destroy both release the player and drop queued updates, and
 * onDestroy also removes the call-state listener that onCreate registered.
 */
package com.dralavia.muslimkidsdua.ui.dua;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.dua.handlers.OutTheMosquePhoneStateListener;
import app.dua.handlers.OutTheMosquePlayListener;
import app.dua.handlers.OutTheMosqueProgressRunnable;
import app.dua.handlers.OutTheMosqueToEnteringMosqueClickListener;
import app.dua.handlers.OutTheMosqueToPuttingClothesListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class OutTheMosqueActivity extends AppCompatActivity
    implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
  public Context context;
  public TextView currentDurationView, totalDurationView;
  public SeekBar songProgressBar;
  public ImageButton playButton;
  public MediaPlayer mediaPlayer;
  /**
   * Handler() binds to the looper of the thread that constructs the activity, which is the main
   * thread, so posted progress runs happen where views may be touched.
   */
  public Handler mHandler = new Handler();
  public Intent intent;
  /**
   * Holds the last position, in milliseconds, that was passed to seekTo; handlers can read or
   * replace it through getSeekPosition and setSeekPosition.
   */
  public int seekPosition;
  public SeekPositionCalculator progressCalculator;
  public MediaPlayer.OnCompletionListener completionListener;
  public SeekBar.OnSeekBarChangeListener seekBarListener;
  /**
   * Built during field initialisation, before onCreate runs, so every view field is still null at
   * that moment. This one instance is posted and also removed by identity, which is what lets
   * removeCallbacks cancel it.
   */
  public Runnable mUpdateTimeTask = new OutTheMosqueProgressRunnable(this);
  /**
   * Kept as a field because onDestroy must pass this same instance to listen() with LISTEN_NONE to
   * unregister it.
   */
  public PhoneStateListener phoneListener;

  /**
   * Posts one run of the progress task 100 ms ahead. Each call queues another run, so callers
   * clear pending runs first, as onStopTrackingTouch does.
   */
  public void scheduleProgressUpdate() {
    mHandler.postDelayed(mUpdateTimeTask, 100);
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

  }

  /**
   * Cancels queued progress runs while the thumb is being dragged. They are queued again only in
   * onStopTrackingTouch, and only when the player is playing.
   */
  @Override public void onStartTrackingTouch(SeekBar seekBar) {
    mHandler.removeCallbacks(mUpdateTimeTask);
  }

  /**
   * Turns the released thumb into a player position. mediaPlayer is read without a null check, so
   * this needs a player to be set already. When the player is not playing, the method returns with
   * updates still cancelled and seekPosition unchanged.
   */
  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    mHandler.removeCallbacks(mUpdateTimeTask);
    // A stopped or finished player cannot seek; the next play starts over anyway.
    if (!mediaPlayer.isPlaying()) {
      return;
    }
    // getDuration is in milliseconds. The calculator scales the bar's progress against it, and the
    // result is stored in seekPosition before seekTo, so handlers can read it.
    int totalDuration = mediaPlayer.getDuration();
    seekPosition = progressCalculator.progressToPosition(seekBar.getProgress(), totalDuration);
    mediaPlayer.seekTo(seekPosition);
    // Restarts progress updates from the new position.
    scheduleProgressUpdate();
  }

  /**
   * Releases the player and drops queued progress runs before super.onBackPressed ends the screen.
   * The Intent built first is only stored in the intent field, where readIntent returns it.
   */
  @Override public void onBackPressed() {
    intent = new Intent(context, PlaylistActivity.class);
    if (mediaPlayer != null){
      mediaPlayer.release();
      mHandler.removeCallbacks(mUpdateTimeTask);
    }
    super.onBackPressed();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_out_the_mosque);
    // These three fields hold the activity itself, under the types that getActivityContext,
    // getCompletionListener and getSeekBarListener hand to the handlers.
    context = this;
    completionListener = this;
    seekBarListener = this;

    // getSupportActionBar returns null when the theme has no action bar, so the title is set only
    // when an action bar exists.
    if (getSupportActionBar() != null) getSupportActionBar().setTitle(getString(R.string.doa_out_mosque));
    currentDurationView = findViewById(R.id.tv_current_duration);
    totalDurationView = findViewById(R.id.tv_total_duration);
    songProgressBar = findViewById(R.id.songProgressBar);
    playButton = findViewById(R.id.play_btn);
    ImageButton previousButton = findViewById(R.id.previous_btn);
    ImageButton nextButton = findViewById(R.id.next_btn);
    TextView arabic = findViewById(R.id.tv_arabic);
    TextView latin = findViewById(R.id.tv_latin);
    TextView mean = findViewById(R.id.tv_mean);
    arabic.setTypeface(
        Typeface.createFromAsset(this.getAssets(), "fonts/traditional_arabic_bold.ttf"));
    // The Latin line uses the regular font with ITALIC style. setTypeface applies a synthetic
    // slant when the font has no italic face.
    latin.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/lato_regular.ttf"), Typeface.ITALIC);
    mean.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/lato_regular.ttf"));
    arabic.setText(getString(R.string.doa_out_mosque_arabic));
    latin.setText(getString(R.string.doa_out_mosque_latin));
    mean.setText(getString(R.string.doa_out_mosque_mean));

    // Created before the handlers below, which can fetch it through getProgressCalculator.
    progressCalculator = new SeekPositionCalculator();
    // The previous and next handlers receive both the activity and the button they are attached
    // to.
    previousButton.setOnClickListener(
        new OutTheMosqueToEnteringMosqueClickListener(this, previousButton));
    playButton.setOnClickListener(new OutTheMosquePlayListener(this));
    nextButton.setOnClickListener(
        new OutTheMosqueToPuttingClothesListener(this, nextButton));
    phoneListener = new OutTheMosquePhoneStateListener(this);
    TelephonyManager telephonyManager =
        (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    // getSystemService can return null where telephony is unavailable. In that case no call-state
    // listener is registered, and onDestroy skips unregistering as well.
    if (telephonyManager != null) {
      telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    BannerView bannerView = findViewById(R.id.banner);
    // Runs after setContentView because the BannerView comes from this layout.
    BannerAdLoader.loadBanner(bannerView);
  }

  @Override public void onDestroy() {
    // Calls super first, then unregisters the call listener, then releases the player. The release
    // happens only if some handler has set a player.
    super.onDestroy();
    // Call events must not reach this closed screen and its released player.
    TelephonyManager telephonyManager =
        (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager != null) {
      telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }
    if (mediaPlayer != null){
      mediaPlayer.release();
      mHandler.removeCallbacks(mUpdateTimeTask);
    }
  }

  /**
   * Acts on the field and ignores the argument. After stop() the player must be prepared again
   * before it can start, and the button goes back to the play icon.
   */
  @Override public void onCompletion(MediaPlayer player) {
    mediaPlayer.stop();
    playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
  }

  // Accessors used by the player listeners
  public static MediaPlayer getMediaPlayer(OutTheMosqueActivity activity) {
    return activity.mediaPlayer;
  }

  /**
   * Sets the player that seeking, completion, back and destroy all act on. It returns the value so
   * a handler can assign it and use it in one expression.
   */
  public static MediaPlayer setMediaPlayer(OutTheMosqueActivity activity, MediaPlayer value) {
    activity.mediaPlayer = value;
    return value;
  }

  public static ImageButton getPlayButton(OutTheMosqueActivity activity) {
    return activity.playButton;
  }

  public static Handler getHandler(OutTheMosqueActivity activity) {
    return activity.mHandler;
  }

  public static Context getActivityContext(OutTheMosqueActivity activity) {
    return activity.context;
  }

  public static MediaPlayer.OnCompletionListener getCompletionListener(OutTheMosqueActivity activity) {
    return activity.completionListener;
  }

  public static SeekBar getSeekBar(OutTheMosqueActivity activity) {
    return activity.songProgressBar;
  }

  public static SeekBar.OnSeekBarChangeListener getSeekBarListener(OutTheMosqueActivity activity) {
    return activity.seekBarListener;
  }

  public static SeekPositionCalculator getProgressCalculator(OutTheMosqueActivity activity) {
    return activity.progressCalculator;
  }

  public static TextView getTotalDurationView(OutTheMosqueActivity activity) {
    return activity.totalDurationView;
  }

  public static TextView getCurrentDurationView(OutTheMosqueActivity activity) {
    return activity.currentDurationView;
  }

  /**
   * Returns the stored value, like the other setters here.
   */
  public static int setSeekPosition(OutTheMosqueActivity activity, int value) {
    activity.seekPosition = value;
    return value;
  }

  public static int getSeekPosition(OutTheMosqueActivity activity) {
    return activity.seekPosition;
  }

  /**
   * Writes the same field that onBackPressed fills with the playlist Intent.
   */
  public static Intent storeIntent(OutTheMosqueActivity activity, Intent value) {
    activity.intent = value;
    return value;
  }

  public static Intent readIntent(OutTheMosqueActivity activity) {
    return activity.intent;
  }
}
