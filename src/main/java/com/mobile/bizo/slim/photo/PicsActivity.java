/*
 * Base for screens that let the user pick an image from categorized thumbnails in a dialog;
 * subclasses supply the categories through getThumbnailCategories and receive taps through
 * onPicClicked. The dialog is built once with one tab per category, and each tab's GridView is
 * created lazily, recorded in gridMap under the category name and filled by PicsAdapter.
 * Thumbnails load only for the visible tab, cells leaving the screen drop their bitmaps, and the
 * shared thumbnail cache is emptied when the dialog closes. Locked items open a purchase dialog on
 * top of the picker.
 */
package com.mobile.bizo.slim.photo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView.RecyclerListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PicsActivity extends BaseBillingActivity {
	private static final int PICS_DIALOG_ID = 100001;
	private static final int BUY_DIALOG_ID = 100002;
	protected TextFitTextView buyAllButton;
	protected TabHost tabs;
	
	/**
	 * Maps a tab tag (the category name) to its grid. An entry is added when that tab's content is
	 * first created, and the map is used to redraw a grid when its tab becomes current or the
	 * dialog reopens.
	 */
	protected Map<String, GridView> gridMap = new HashMap<String, GridView>();

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch(id) {
		case PICS_DIALOG_ID:
			// The dialog takes 80% of the screen width and 90% of its height. Grid cells are width
			// / 3.5 on each side, so a 1080-pixel-wide screen gives width 864 and 246-pixel cells.
			final int width = (int) (0.8f * getResources().getDisplayMetrics().widthPixels);
			final int height = (int) (0.9f * getResources().getDisplayMetrics().heightPixels);

			LinearLayout picsLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.pics_window, null);
			tabs = (TabHost) picsLayout.findViewById(R.id.tabhost);

			tabs.setup();
			tabs.setOnTabChangedListener(new OnTabChangeListener() {
				
				@Override
				public void onTabChanged(String tabId) {
					// Redrawing makes getView run again now that this tab is current, so its
					// thumbnails load; isViewVisible skips loading while a tab is hidden.
					GridView gridView = gridMap.get(tabId);
					gridView.invalidateViews();
				}
			});

			final List<ThumbnailCategory> thumbnailCategories = getThumbnailCategories();

			for (final ThumbnailCategory category : thumbnailCategories) {
				final String categoryName = category.getName();
				TabSpec spec = tabs.newTabSpec(categoryName);
				spec.setContent(new TabContentFactory() {

					@Override
					public View createTabContent(String tag) {
						GridView gridView = (GridView) getLayoutInflater().inflate(R.layout.pics_grid, null);
						// Clears a cell's bitmap when it scrolls off, so recycled grid cells don't
						// keep thumbnail bitmaps.
						gridView.setRecyclerListener(new RecyclerListener() {
							
							@Override
							public void onMovedToScrapHeap(View view) {
								if(view instanceof ImageView) {
									ImageView imageView = (ImageView) view;
									imageView.setImageBitmap(null);
								}
							}
						});
						gridView.setAdapter(new PicsAdapter(PicsActivity.this, category, (int) (width / 3.5), (int) (width / 3.5)));
						gridView.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Thumbnail thumbnail = (Thumbnail) parent.getItemAtPosition(position);
								// Free thumbnails are always usable; others only when the pro
								// version is available. The subclass is told of the click either
								// way, then the picker closes or the purchase dialog opens over
								// it.
								boolean thumbnailEnabled = thumbnail.isFree() || Consts.proVersionAvailable(PicsActivity.this);
								onPicClicked(thumbnail, thumbnailEnabled);
								if (thumbnailEnabled) 
									dismissDialog(PICS_DIALOG_ID);
								else 
									showDialog(BUY_DIALOG_ID);
							}

						});

						gridMap.put(categoryName, gridView);
						return gridView;
					}
				});
				spec.setIndicator(" ", getResources().getDrawable(category.getResId()));

				tabs.addTab(spec);
			}

			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Emptying the thumbnail cache on close drops the entries loaded for the
					// grids; getView fetches them again after the dialog is reopened.
					Consts.thumbnailCache.evictAll();
				}
			});
			dialog.setContentView(picsLayout, new ViewGroup.LayoutParams(width, height));
			
			break;
		case BUY_DIALOG_ID:
			AlertDialog buyDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.pics_buy_dialog_title)
					.setMessage(R.string.pics_buy_dialog_message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							PicsActivity.this.launchProVersionPurchase();
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.create();
			dialog = buyDialog;
			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}

	/**
	 * Remembers the last bitmap set and skips drawing once that bitmap has been recycled, because
	 * drawing a recycled bitmap throws.
	 */
	private static class SafeImageView extends ImageView {
		private Bitmap bitmap;
		
		public SafeImageView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public SafeImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public SafeImageView(Context context) {
			super(context);
		}
		
		@Override
		public void setImageBitmap(Bitmap bm) {
			this.bitmap = bm;
			super.setImageBitmap(bm);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			if(bitmap != null && bitmap.isRecycled()) {
				return;
			} else {				
				super.onDraw(canvas);
			}
		}
	}

	public class PicsAdapter extends ArrayAdapter<Thumbnail> {
		private Context context;
		private ThumbnailCategory thumbnailCategory;
		private int columnWidth;
		private int rowHeight;

		public PicsAdapter(Context context, ThumbnailCategory thumbnailCategory, int columnWidth, int rowHeight) {
			super(context, android.R.layout.simple_list_item_1, thumbnailCategory.getThumbnails());
			this.context = context;
			this.thumbnailCategory = thumbnailCategory;
			this.columnWidth = columnWidth;
			this.rowHeight = rowHeight;
		}
		
		/**
		 * True only when this adapter's category tab is the current one, compared by category
		 * name.
		 */
		private boolean isViewVisible() {
			String currentTabTag = tabs.getCurrentTabTag();
			String tabTag = thumbnailCategory.getName();
			return tabTag.equals(currentTabTag);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Thumbnail thumbnail = getItem(position);
			SafeImageView imageView;
			// New cells get the fixed square size and fit-center scaling. Reused cells keep both,
			// and their bitmap is replaced only when the tab is visible.
			if (convertView == null) { 
				imageView = new SafeImageView(context);
				imageView.setLayoutParams(new GridView.LayoutParams(columnWidth, rowHeight));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				imageView = (SafeImageView) convertView;
			}
			if (isViewVisible()) {
				imageView.setImageBitmap(thumbnail.getThumbnail(getApplicationContext()));
			}
			return imageView;
		}
	}


	protected abstract List<ThumbnailCategory> getThumbnailCategories();

	/**
	 * The dialog is cached after first creation, so the current tab's grid is redrawn first to
	 * refill thumbnails dropped when the cache was emptied on the last close; tabs is null before
	 * the first showing.
	 */
	protected void showPicsDialog() {
		if(tabs != null) {
			GridView currentGridView = gridMap.get(tabs.getCurrentTabTag());
			if(currentGridView != null) {
				currentGridView.invalidateViews();				
			}
		}
		showDialog(PICS_DIALOG_ID);
	}
	
	protected void dismissPicsDialog() {
		dismissDialog(PICS_DIALOG_ID);
	}

	protected abstract void onPicClicked(Thumbnail thumbnail, boolean thumbnailAvailable);
}
