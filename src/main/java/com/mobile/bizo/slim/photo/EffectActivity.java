/*
 * Screen where an effect image is laid over the user's photo in an EffectView. Rotation,
 * saturation and transparency controls adjust it, and the result can be saved or shared. Choosing
 * an effect first saves the current loadable to the app, then loads the effect picture as a task.
 * initEffectView shows the loaded effect and restores the saved loadable. Save and share set mode
 * before starting a SaveImageTask, and onTaskComplete chooses the follow-up from mode once the
 * base class has stored the saved images. A Facebook banner is added only on a fresh creation.
 */
package com.mobile.bizo.slim.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.List;

public class EffectActivity extends PicsActivity {

	private EffectView effectView;
	private ImageView rotateLeftButton;
	private ImageView rotateRightButton;
	private VerticalSeekBar saturationSeekBar;
	private ImageButton nextButton;
	private ImageButton picsButton;
	private ImageButton backButton;
	private ImageButton saveButton;
	private ImageButton shareButton;
	private VerticalSeekBar transparencySeekBar;
	/**
	 * Tells onTaskComplete what to do after a save; it must be set before saveImage is called.
	 */
	private Mode mode;
	
	private int czyReklama = 0;
	
//ADS
	private AdView adViewFb;
	
//ADS, END

	private static int SCAN_REQUEST_CODE = 13112342;

	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onSuccessfulPurchase(boolean restored) {
		super.onSuccessfulPurchase(restored);
		if(buyAllButton!= null)
			buyAllButton.setVisibility(View.GONE);
	}
	
	@Override
	protected void onPicClicked(Thumbnail pic, boolean proVersionPic) {
		// Nothing happens unless the flag is true. The current loadable is saved first because
		// loadImages replaces it with the picked effect picture.
		if (proVersionPic) {
			((SlimPhotoApp) getApplication()).saveLoadable();
			loadImages(pic);
		}
	}
	@Override
	protected List<ThumbnailCategory> getThumbnailCategories() {
		return Consts.getEffectCategories();
	}

	private void saveImage() {
		// The task is stored in currentTask so completion can be routed to the save branch.
		currentTask = new SaveImageTask(getApplicationContext(), effectView);
		taskManager.startTask(currentTask);
	}

	private void shareImage(Uri nakedUri) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("image/jpeg");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, nakedUri);

		startActivity(Intent.createChooser(sharingIntent,
				"Share image using"));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SCAN_REQUEST_CODE) {
			// After the scan screen returns, the photo is reloaded if its bitmap was dropped. This
			// requires the current loadable to be an InitialPicture, or the cast fails.
			if (getDressedBitmap() == null) {
				Loadable loadable = ((SlimPhotoApp) getApplication())
						.getLoadable();
				loadInitialBitmap(((InitialPicture) loadable).getUri());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onTaskComplete(TaskResult result) {

		// Must run first: the base class passes the load result to the loadable or stores the
		// saved images, and the branches below use that state.
		super.onTaskComplete(result);
		if (currentTask instanceof LoadImageTask) {
			if (result.isSuccessful()) {
				initEffectView(result);
			}
		} else if (currentTask instanceof SaveImageTask) {
			if (result.isSuccessful()) {
				effectView.setSaveState(true);
				SlimPhotoApp app = (SlimPhotoApp) getApplication();
				if (mode == Mode.SHARE) {
					shareImage(app.getNakedUri());
				} else if (mode == Mode.SAVE) {
					Toast.makeText(this, "Images successfully saved",
							Toast.LENGTH_SHORT).show();
				} else if (mode == Mode.NEXT) {
					app.saveLoadable();
					Intent intent = new Intent(this, ScanActivity.class);
					startActivityForResult(intent, SCAN_REQUEST_CODE);
				}
			}
		}
	}

	private void initEffectView(TaskResult result) {
		// Swaps the base bitmap only when the app's dressed bitmap has changed.
		if (effectView.getBaseBitmap() != getDressedBitmap()) {
			effectView.setBaseBitmap(getDressedBitmap());
		}
		Bitmap effectBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.p1);
		Loadable loadable = ((SlimPhotoApp) getApplication()).getLoadable();
		// With a null result, as on first creation, drawable p1 is shown. After an effect load,
		// its image is shown and the loadable saved in onPicClicked becomes current again.
		if (loadable instanceof Picture && result != null) {
			effectBitmap = ((Picture) loadable).getLoadedImage(result);
			((SlimPhotoApp) getApplication()).restoreLoadable();
		}
		effectView.setImageBitmap(effectBitmap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and effectView are set before super.onCreate, which may start a restore load
		// whose completion calls initEffectView.
		setContentView(R.layout.effect_activity);

		effectView = (EffectView) findViewById(R.id.effect_image);

		super.onCreate(savedInstanceState);

//ADS
		if (savedInstanceState == null)
		{
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
			
			adViewFb = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

            linearLayout.addView(adViewFb);

			adViewFb.loadAd();
		}
//ADS, END
		
		initEffectView(null);

		rotateLeftButton = (ImageView) findViewById(R.id.effect_rotate_left);
		rotateRightButton = (ImageView) findViewById(R.id.effect_rotate_right);
		
		saturationSeekBar = (VerticalSeekBar) findViewById(R.id.effect_saturation);
		
		picsButton = (ImageButton) findViewById(R.id.effect_pics);
		saveButton = (ImageButton) findViewById(R.id.effect_save);
		shareButton = (ImageButton) findViewById(R.id.effect_share);

		rotateLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				effectView.rotateLeft();
			}
		});


		rotateRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				effectView.rotateRight();
			}
		});

		// Full transparency value until the user changes it.
		effectView.setTransparency(1);

		saturationSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress is scaled by 100, so 50 gives a saturation of 0.5.
						effectView.setSaturation(progress / 100.f);
					}
				});

		// Set after the listener is registered so this starting value can reach effectView.
		saturationSeekBar.setProgress(50);

		picsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicsDialog();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mode = Mode.SAVE;
				saveImage();

			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mode = Mode.SHARE;
				saveImage();
			}
		});
	}

	
	@Override
	public void onBackPressed() {
		// The view's bitmaps are released before the app state is cleaned, and grid adapters are
		// dropped so they stop referencing thumbnails.
		super.onBackPressed();
		if (effectView != null) {
			effectView.setBaseBitmap(null);
			effectView.setImageBitmap(null);
			((SlimPhotoApp) getApplication()).clean();
		}
		for (GridView grid : gridMap.values()) {
			grid.setAdapter(null);
		}

	}
	
	@Override
	protected void onDestroy() {
		((SlimPhotoApp) getApplication()).clean();
		super.onDestroy();
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Follow-up action after a successful save.
	 */
	public enum Mode {
		NEXT, SAVE, SHARE;
	}
}
