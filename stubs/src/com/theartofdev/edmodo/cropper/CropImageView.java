// Stand-in for the cropper library's CropImageView, which no registry serves: shows a bitmap and
// lets the user drag out a rectangle on it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint mPaint = new Paint();
    private Bitmap mBitmap;
    private Rect mCropRect;
    private float mStartX, mStartY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.YELLOW);
    }

    /**
     * Shows the bitmap; until the user drags, the crop rectangle is the whole bitmap.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        mBitmap = bitmap;
        mCropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * This view never zooms, so there is nothing to turn off.
     */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    /**
     * The chosen rectangle in the bitmap's own pixels, always inside the bitmap.
     */
    public Rect getCropRect() {
        return new Rect(mCropRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float[] point = toBitmap(event.getX(), event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartX = point[0];
            mStartY = point[1];
        } else {
            Rect rect = new Rect(Math.round(Math.min(mStartX, point[0])), Math.round(Math.min(mStartY, point[1])),
                    Math.round(Math.max(mStartX, point[0])), Math.round(Math.max(mStartY, point[1])));
            if (rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()) && !rect.isEmpty()) {
                mCropRect = rect;
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            RectF shown = new RectF(mCropRect);
            imageToView().mapRect(shown);
            canvas.drawRect(shown, mPaint);
        }
    }

    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        imageToView().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    /**
     * Maps the bitmap's pixels to this view's coordinates.
     */
    private Matrix imageToView() {
        Matrix matrix = new Matrix();
        matrix.setScale((float) getDrawable().getIntrinsicWidth() / mBitmap.getWidth(),
                (float) getDrawable().getIntrinsicHeight() / mBitmap.getHeight());
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }
}
