package com.weldetor.Model;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An image that can be pinched to zoom (up to setMaxZoom) and dragged while zoomed. */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaler;
    private float scale = 1f, maxZoom = 3f, lastX, lastY;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(maxZoom, scale * detector.getScaleFactor()));
                matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaler.isInProgress() && scale > 1f) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }
}
