/*
 * Custom view that fills a white right triangle across the top of its right half, sized from the
 * view's width alone.
 */
package com.weldetor.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleShapeView extends View {
    public TriangleShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriangleShapeView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // w is half the width, so the corners are (w,0), (2w,0) and (2w,w); for a width of 100
        // that is (50,0), (100,0), (100,50), and an odd width such as 101 still gives w of 50.
        int w=getWidth()/2;
        Path path =new Path();
        path.moveTo(w, 0); // Start
        path.lineTo(2*w, 0);
        path.lineTo(2*w , w);
        path.lineTo(w, 0);
        path.close();
        Paint paint = new Paint();
        // A new Paint fills by default, so the closed path is drawn as a solid white shape.
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPath(path, paint);
    }
}
