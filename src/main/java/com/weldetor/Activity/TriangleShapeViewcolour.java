/*
 * Custom view that fills a right triangle in colour #FF8A80 across the top of its right half,
 * sized only from the view's width.
 */
package com.weldetor.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleShapeViewcolour extends View {
    public TriangleShapeViewcolour(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TriangleShapeViewcolour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriangleShapeViewcolour(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With w as half the width, the corners are (w,0), (2w,0) and (2w,w); a width of 200 gives
        // (100,0), (200,0) and (200,100), a triangle 100 pixels wide and 100 tall.
        int w=getWidth()/2;
        Path path =new Path();
        path.moveTo(w, 0); // Start
        path.lineTo(2*w, 0);
        path.lineTo(2*w , w);
        path.lineTo(w, 0);
        path.close();
        Paint paint = new Paint();
        // The default Paint style fills the closed path solidly in this colour.
        paint.setColor(Color.parseColor("#FF8A80"));
        canvas.drawPath(path, paint);
    }
}
