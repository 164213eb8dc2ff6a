package io.github.valvanex.mylibrary.cropimage.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture that can be panned and pinch-zoomed, with a fixed crop frame in the middle and a dark
 * mask outside it. Gestures are handled by {@link CropTouchHandler}, which also works out the crop
 * frame's size from the aspect ratio and padding.
 */
public class CropImageView extends View {

    /**
     * Tracks at most two fingers: one finger pans, two zoom
     */
    private static final int MAX_TOUCH_POINTS = 2;

    private float minScale = 1.0f;
    private float maxScale = 4.0f;
    /**
     * Aspect ratio of the crop frame; 0 means that of the original picture
     */
    private float aspectRatio = 1.0f;
    /**
     * Smallest distance from the crop frame to the view's edges (pixels)
     */
    private int padding;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropTouchHandler touchHandler;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (20 * density + 0.5f);
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        touchHandler = new CropTouchHandler(MAX_TOUCH_POINTS, this);
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public int getPadding() {
        return padding;
    }

    /**
     * Sets the picture to crop, centered and scaled to just cover the crop frame
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetTouchHandler();
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    private void resetTouchHandler() {
        touchHandler = new CropTouchHandler(MAX_TOUCH_POINTS, this);
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            touchHandler.initialize(bitmap.getWidth(), bitmap.getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetTouchHandler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        touchHandler.onTouchEvent(event);
        invalidate();
        return true;
    }

    private int cropLeft() {
        return (getWidth() - touchHandler.getCropWidth()) / 2;
    }

    private int cropTop() {
        return (getHeight() - touchHandler.getCropHeight()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        matrix.reset();
        touchHandler.transformMatrix(matrix);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);

        // The four mask blocks outside the crop frame
        int width = getWidth();
        int height = getHeight();
        int left = cropLeft();
        int top = cropTop();
        int right = left + touchHandler.getCropWidth();
        int bottom = top + touchHandler.getCropHeight();
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
    }

    /**
     * The image currently shown inside the crop frame; null when there is no picture yet or the
     * view is not laid out yet
     */
    public Bitmap getCroppedImage() {
        int cropWidth = touchHandler.getCropWidth();
        int cropHeight = touchHandler.getCropHeight();
        if (bitmap == null || cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.translate(-cropLeft(), -cropTop());
        matrix.reset();
        touchHandler.transformMatrix(matrix);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        return result;
    }
}
