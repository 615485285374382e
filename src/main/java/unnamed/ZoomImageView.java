/*
 * Keeps its own matrix, which is fitted and centred whenever the bitmap or the view size changes
 * and then moved by zoomTo and panBy; getScale reads the current scale back from it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * An image view that can be zoomed and moved through its matrix; at first the image fits the view.
 */
public class ZoomImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	/** The scale at which the whole image fits the view. */
	private float scaleRate = 1f;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		// Skipped until the view is laid out and an image is set; the next bitmap or size change
		// tries again.
		if (getDrawable() == null || getWidth() == 0 || getImageWidth() == 0) {
			return;
		}
		// e.g. a 540x1200 image in a 1080x1920 view gives min(2, 1.6) = 1.6 and is then shifted by
		// (108, 0) to centre it.
		scaleRate = Math.min(getWidth() / getImageWidth(), getHeight() / getImageHeight());
		matrix.setScale(scaleRate, scaleRate);
		matrix.postTranslate((getWidth() - getImageWidth() * scaleRate) / 2, (getHeight() - getImageHeight() * scaleRate) / 2);
		setImageMatrix(matrix);
	}

	public float getImageWidth() {
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth();
	}

	public float getImageHeight() {
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
	}

	public float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public float getScaleRate() {
		return scaleRate;
	}

	public void zoomTo(float scale, float centerX, float centerY) {
		// Scales by the ratio to the current scale, so zoomTo(2) at scale 1.6 multiplies by 1.25
		// around the given point.
		float by = scale / getScale();
		matrix.postScale(by, by, centerX, centerY);
		setImageMatrix(matrix);
	}

	public void panBy(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	public void translateVertically(float dy) {
		panBy(0, dy);
	}
}
