/*
 * Draws a photo letterboxed in the view, then an effect image over it. The effect is turned in
 * quarter steps, fitted inside the photo's drawn rectangle and painted with its own alpha and
 * saturation. onDraw and getResultBitmap both go through drawPicture, so the screen and the
 * exported bitmap share one layout. The only difference is the target rectangle: the photo's
 * fitted rectangle in the view, or the photo's own pixel size for export.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the base bitmap (the photo) fitted in the view, with the effect (the image set by
 * setImageBitmap) turned, fitted and drawn over it.
 */
public class EffectView extends ImageView {

	private Bitmap baseBitmap;
	private Bitmap effectBitmap;
	private int rotation;
	private boolean saved;
	/**
	 * The effect has a separate paint, so its alpha and colour filter never change how the photo
	 * is drawn.
	 */
	private final Paint basePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint effectPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public EffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Bitmap getBaseBitmap() {
		return baseBitmap;
	}

	public void setBaseBitmap(Bitmap baseBitmap) {
		this.baseBitmap = baseBitmap;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		effectBitmap = bm;
		super.setImageBitmap(bm);
	}

	/**
	 * The effect's opacity, from 0 (hidden) to 1 (opaque).
	 */
	public void setTransparency(float transparency) {
		// For example, 0.5 gives round(127.5) = 128.
		effectPaint.setAlpha(Math.round(transparency * 255));
		invalidate();
	}

	/**
	 * The effect's colour saturation: 0 is grey, 0.5 leaves the colours as they are, 1 doubles them.
	 */
	public void setSaturation(float saturation) {
		ColorMatrix matrix = new ColorMatrix();
		// ColorMatrix treats 1 as unchanged, so doubling maps this method's 0..1 range onto 0..2.
		// For example, 0.5 becomes 1.
		matrix.setSaturation(2 * saturation);
		effectPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
		invalidate();
	}

	public void rotateLeft() {
		// Adding 270 instead of subtracting 90 keeps the value in 0..359. For example, 0 becomes
		// 270 and 90 becomes 0.
		rotation = (rotation + 270) % 360;
		invalidate();
	}

	public void rotateRight() {
		rotation = (rotation + 90) % 360;
		invalidate();
	}

	/**
	 * Marks whether what the view shows has been saved.
	 */
	public void setSaveState(boolean saved) {
		this.saved = saved;
	}

	/**
	 * The photo with the effect as shown, at the photo's own size.
	 */
	public Bitmap getResultBitmap() {
		// Requires setBaseBitmap to have been given a bitmap first, because the result takes its
		// size from it.
		Bitmap result = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		drawPicture(new Canvas(result), new RectF(0, 0, result.getWidth(), result.getHeight()));
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		if (baseBitmap != null) {
			RectF bounds = new RectF(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());
			// Shrinks rect to the centred, aspect-kept area of the photo. A 60x40 photo in a
			// 200x200 view scales by 3.33 and lands at (0, 33.3)-(200, 166.7).
			fit(bounds, rect).mapRect(bounds);
			rect = bounds;
		}
		drawPicture(canvas, rect);
	}

	private void drawPicture(Canvas canvas, RectF rect) {
		if (baseBitmap != null) {
			canvas.drawBitmap(baseBitmap, null, rect, basePaint);
		}
		if (effectBitmap != null) {
			Matrix matrix = new Matrix();
			// Turning about the effect's centre moves it off its origin, so the turned bounds are
			// measured first and then fitted into rect. Example: a 20x10 effect turned 90 degrees
			// has 10x20 bounds, and fitting those into 100x100 scales by 5 to 50x100 at x 25..75.
			matrix.setRotate(rotation, effectBitmap.getWidth() / 2f, effectBitmap.getHeight() / 2f);
			RectF bounds = new RectF(0, 0, effectBitmap.getWidth(), effectBitmap.getHeight());
			matrix.mapRect(bounds);
			matrix.postConcat(fit(bounds, rect));
			canvas.drawBitmap(effectBitmap, matrix, effectPaint);
		}
	}

	private static Matrix fit(RectF source, RectF target) {
		Matrix matrix = new Matrix();
		matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
		return matrix;
	}
}
