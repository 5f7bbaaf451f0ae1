/*
 * Runs the app's start screen, where the user picks a photo from a gallery chooser or takes one
 * with the camera and then moves on to editing. onActivityResult stores the chosen image's URI in
 * photoUri, and onResume, which Android calls afterwards, passes it to loadInitialBitmap. When
 * that LoadImageTask succeeds, onTaskComplete opens EffectActivity; otherwise a toast reports the
 * error. The screen also offers a help dialog, a pro-version purchase dialog, and rate, like and
 * more-apps actions from buttons and the options menu. It requests a banner and an interstitial ad
 * when first created.
 */
package com.mobile.bizo.slim.photo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.plus.PlusOneButton;
import com.mobile.bizo.moreapps.MoreAppsActivity;

import java.io.File;
import java.util.List;

public class MenuActivity extends BaseBillingActivity implements InterstitialAdListener {
  private static final int PLUS_ONE_REQUEST_CODE = 0;
  private static final String URL = "";
  private static final int HELP_DIALOG_ID = 1;
  private static final int BUY_DIALOG_ID = 2;
  private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
  private static final String MY_AD_UNIT_ID = "YOUR_MY_AD_UNIT_ID";
  private static final String PRO_VERSION_MARKET_LINK = "market://details?id=package.version.pro";

  private static final int GALLERY_REQUEST_CODE = 100;
  private static final int CAMERA_REQUEST_CODE = 101;

  private ImageButton galleryButton;
  private ImageButton cameraButton;
  private ImageButton helpButton;
  private ImageView likeButton;
  private ImageView rateButton;
  private ImageView moreAppsButton;
  private ImageView proVersionButton;
  /**
   * Set by onActivityResult and cleared in onResume once loading has started, so each picked photo
   * is loaded only once.
   */
  private Uri photoUri;
  private PlusOneButton mPlusOneButton;

  public Dialog dialog = null;
  public int reklamaGotowa = 0;
  private AdView adViewFb;
  public InterstitialAd interstitialAdFb;

  /**
   * Starts at 0 and is set to 1 by onAdLoaded when the interstitial has arrived.
   */
  int zaladowanaAd = 0;

  /**
   * Drawables shown one after another in the help dialog; the first one's intrinsic size fixes the
   * size of every image view.
   */
  private static final int[] HELP_RES_IDS = new int[] { R.drawable.help0, R.drawable.help1 };

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    CreateMenuOpcje(menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return (MenuChoiceOpcje(item));
  }

  /**
   * Switches on the item IDs given by CreateMenuOpcje (0, 1, 2) and returns true when the item was
   * handled, false to let other handlers see it.
   */
  private boolean MenuChoiceOpcje(MenuItem item) {

    switch (item.getItemId()) {
    case 0:
      Intent moreAppsIntent = new Intent(this, MoreAppsActivity.class);
      startActivity(moreAppsIntent);
      return true;
    case 1:
      showRateDialog(false);
      return true;
    case 2:
      Uri uri = Uri.parse("http://facebook.com/SampleDeveloper");
      Intent likeIntent = new Intent(Intent.ACTION_VIEW, uri);
      // Checking for a matching activity first avoids the ActivityNotFoundException that
      // startActivity throws when no app can open the page; in that case the tap is consumed with
      // no effect.
      List<ResolveInfo> intentList = getPackageManager().queryIntentActivities(likeIntent, 0);
      if (intentList.size() > 0) {
        startActivity(likeIntent);
      }
      return true;
    case 3:
      return true;
    }
    return false;

  }

  private void CreateMenuOpcje(Menu menu) {
    // QWERTY mode makes the alphabetic shortcuts below the ones used on hardware keyboards.
    menu.setQwertyMode(true);

    // The item IDs set here (second argument) are what MenuChoiceOpcje switches on, so the two
    // must change together.
    MenuItem mnu1 = menu.add(0, 0, 0, "More apps");
    {
      mnu1.setAlphabeticShortcut('a');
    }
    MenuItem mnu2 = menu.add(0, 1, 1, "Rate");
    {
      mnu2.setAlphabeticShortcut('b');
    }
    MenuItem mnu3 = menu.add(0, 2, 2, "Like us");
    {
      mnu3.setAlphabeticShortcut('c');
    }
  }

  private boolean MenuChoice(MenuItem item) {
    switch (item.getItemId()) {
    case 0:
      return true;
    case 1:
      return true;
    }
    return false;
  }

  @Override
  protected Dialog onCreateDialog(int id, Bundle args) {
    Dialog dialog = null;
    switch (id) {
    case HELP_DIALOG_ID:
      RelativeLayout mainLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.help_window, null);
      LinearLayout contentLayout = (LinearLayout) mainLayout.findViewById(R.id.help_window_contentLayout);

      int width = 0;
      int height = 0;
      for (int resID : HELP_RES_IDS) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ScaleType.FIT_CENTER);

        imageView.setImageResource(resID);

        // Size is computed only for the first image, and later images reuse it. Each side is
        // capped at 80% of the screen and at twice the intrinsic size, then one common scale keeps
        // the aspect ratio. Example: a 400x300 image on a 720x1280 screen gives caps 576 and 600
        // and scale min(1.44, 2) = 1.44, so 576x432.
        if (width <= 0 || height <= 0) {
          // calculating size
          int imageWidth = imageView != null ? imageView.getDrawable().getIntrinsicWidth() : 200;
          int imageHeight = imageView != null ? imageView.getDrawable().getIntrinsicHeight() : 200;

          width = (int) Math.min(0.8f * getResources().getDisplayMetrics().widthPixels, imageWidth * 2);
          height = (int) Math.min(0.8f * getResources().getDisplayMetrics().heightPixels, imageHeight * 2);

          float scale = Math.min((float) width / imageWidth, (float) height / imageHeight);

          width = (int) (imageWidth * scale);
          height = (int) (imageHeight * scale);
        }

        contentLayout.addView(imageView, width, height);
      }

      ImageView closeButton = (ImageView) mainLayout.findViewById(R.id.help_window_close_button);
      closeButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // dismissDialog hides the cached dialog without destroying it, so the next showDialog
          // shows the same instance.
          dismissDialog(HELP_DIALOG_ID);
        }
      });

      dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // The window gets the single-image size computed above.
      dialog.setContentView(mainLayout, new ViewGroup.LayoutParams(width, height));
      break;
    case BUY_DIALOG_ID:
      AlertDialog buyDialog = new AlertDialog.Builder(this).setTitle(R.string.menu_buy_title).setMessage(R.string.menu_buy_message).setPositiveButton(R.string.menu_buy_yesButton, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface arg0, int arg1) {
          // launchProVersionPurchase comes from BaseBillingActivity; the negative button has no
          // listener and only closes the dialog.
          MenuActivity.this.launchProVersionPurchase();
        }
      }).setNegativeButton(R.string.menu_buy_noButton, null).create();
      dialog = buyDialog;
      break;
    default:
      dialog = super.onCreateDialog(id, args);
    }

    return dialog;
  }

  @Override
  public void onBackPressed() {
    // Unless the hide flag is set, Back opens the rate dialog instead of leaving, passing true,
    // unlike the button and menu calls that pass false.
    if (!isHideFlagSet()) {
      showRateDialog(true);
    } else
      super.onBackPressed();
  }

  @Override
  protected void onTaskComplete(TaskResult result) {
    super.onTaskComplete(result);

    // Only a finished LoadImageTask leads on to EffectActivity; other task results are left to the
    // superclass handling above.
    if (currentTask instanceof LoadImageTask) {
      if (result.isSuccessful()) {
        Intent intent = new Intent(this, EffectActivity.class);
        startActivity(intent);
      } else {
        Toast.makeText(this, "Error while loading photo", Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Creates a new interstitial on each call and registers this activity as its listener, so
   * onAdLoaded shows it as soon as it arrives.
   */
  private void loadInterstitialAd() {
    interstitialAdFb = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
    // Set the adListener
    interstitialAdFb.setAdListener(this);
    // Initiate a request to load an ad.
    interstitialAdFb.loadAd();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.menu_activity);

    // Ads are requested only on a fresh start, not when the activity is recreated with saved state
    // such as after rotation, so recreation adds no second banner or interstitial.
    if (savedInstanceState == null) {
      loadInterstitialAd();
      LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout1);

      adViewFb = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
      layout.addView(adViewFb);

      // Request an ad
      adViewFb.loadAd();
    }

    galleryButton = (ImageButton) findViewById(R.id.menu_gallery);
    cameraButton = (ImageButton) findViewById(R.id.menu_camera);
    helpButton = (ImageButton) findViewById(R.id.menu_help);
    likeButton = (ImageView) findViewById(R.id.menu_like);
    rateButton = (ImageView) findViewById(R.id.menu_rate);
    moreAppsButton = (ImageView) findViewById(R.id.menu_more_apps);

    galleryButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        // ACTION_GET_CONTENT with an image MIME type lets any gallery or file app return a content
        // URI, which arrives in onActivityResult as data.getData().
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, getString(R.string.menu_gallery_chooser)), GALLERY_REQUEST_CODE);
      }
    });

    cameraButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // No output URI is passed, so the photo's location is found afterwards by
        // getLastTakenImagePath rather than from the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
      }
    });

    helpButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        showDialog(HELP_DIALOG_ID);

      }
    });
    likeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Uri uri = Uri.parse("http://facebook.com/SampleDeveloper");
        Intent likeIntent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> intentList = getPackageManager().queryIntentActivities(likeIntent, 0);
        if (intentList.size() > 0) {
          startActivity(likeIntent);
        }

      }
    });
    rateButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        showRateDialog(false);
      }
    });
    // The +1 button is only looked up here; onResume initializes it each time the screen returns.
    mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

    moreAppsButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent moreAppsIntent = new Intent(MenuActivity.this, MoreAppsActivity.class);
        startActivity(moreAppsIntent);
      }
    });

    // InitTask runs on every creation, including recreations where the ads are skipped.
    new InitTask(getApplicationContext()).execute();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled picks are ignored without a message; only RESULT_OK is processed here.
    if (resultCode == RESULT_OK) {
      boolean showError = false;
      if (requestCode == GALLERY_REQUEST_CODE) {
        ((SlimPhotoApp) getApplication()).clean();
        if (data != null)
          photoUri = data.getData();
        // Without a data URI photoUri stays null, because onResume clears it after each use, and
        // the error toast follows.
        if (photoUri == null) // No uri means error
          showError = true;
      } else if (requestCode == CAMERA_REQUEST_CODE) {
        ((SlimPhotoApp) getApplication()).clean();
        // The camera result is taken as the newest image in the media store; null means none was
        // found.
        String filePath = getLastTakenImagePath();
        if (filePath != null) {
          photoUri = Uri.fromFile(new File(filePath));
        } else
          showError = true;
      }

      if (showError) {
        Toast.makeText(this, "Error while loading photo", Toast.LENGTH_LONG).show();
      }
    }

    // The superclass gets every result, including other request codes and non-OK results.
    super.onActivityResult(requestCode, resultCode, data);
  }

  private String getLastTakenImagePath() {
    // Sorting by _ID descending puts the most recently inserted image first, so the first row is
    // taken as the photo just shot. Returns null when the store has no images.
    String[] projection = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA };
    Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns._ID + " DESC");
    String path = null;
    if (cursor.moveToFirst()) {
      path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
      // Hands the cursor to the activity so it is deactivated and closed along with the activity
      // lifecycle.
      startManagingCursor(cursor);
    }

    return path;
  }

  @Override
  public void onResume() {
    super.onResume();

    // onActivityResult runs before onResume when returning from the picker or camera, so the URI
    // stored there is loaded here and then cleared so the next resume does not load it again.
    if (photoUri != null) {
      loadInitialBitmap(photoUri);
      photoUri = null;
    }

    if (mPlusOneButton != null) {
      // Initialized on every resume so the button reflects its current +1 state;
      // PLUS_ONE_REQUEST_CODE is the request code it uses when it starts an activity.
      mPlusOneButton.initialize("https://play.google.com/store/apps/details?id=com.mobile.bizo.slim.photo", PLUS_ONE_REQUEST_CODE);
    }

  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onAdClicked(Ad arg0) {

  }

  @Override
  public void onAdLoaded(Ad arg0) {
    // The interstitial is shown the moment it finishes loading rather than at a later point.
    zaladowanaAd = 1;
    interstitialAdFb.show();

  }

  @Override
  public void onError(Ad arg0, AdError arg1) {

  }

  @Override
  public void onInterstitialDismissed(Ad arg0) {

  }

  @Override
  public void onInterstitialDisplayed(Ad arg0) {

  }

}
