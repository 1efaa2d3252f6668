/*
 * Records finger strokes as path and paint pairs and repaints them all on every invalidate. Undo
 * and redo move the last stroke between two lists. A stroke takes the color and width in effect at
 * touch-down, so later setColor or setStrokeWidth calls change only new strokes. Starting a stroke
 * empties the redo list.
 */
package com.norvilin.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Parmakla çizim alanı: her çizgi kendi rengi ve kalınlığıyla saklanır.
 */
public class DrawView extends View {
    /**
     * cizgiler holds the drawn strokes in order. geriAlinanlar holds undone strokes with the most
     * recent at the end, so redo restores them in reverse order of undo.
     */
    private final ArrayList<Pair<Path, Paint>> cizgiler = new ArrayList<>(), geriAlinanlar = new ArrayList<>();
    private Path path;
    private int color = Color.BLACK;
    private float strokeWidth = 8f;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void undo() {
        if (!cizgiler.isEmpty()) {
            geriAlinanlar.add(cizgiler.remove(cizgiler.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!geriAlinanlar.isEmpty()) {
            cizgiler.add(geriAlinanlar.remove(geriAlinanlar.size() - 1));
            invalidate();
        }
    }

    public void clearCanvas() {
        cizgiler.clear();
        geriAlinanlar.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes paint in insertion order, so later strokes cover earlier ones.
        for (Pair<Path, Paint> cizgi : cizgiler) canvas.drawPath(cizgi.first, cizgi.second);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh Paint for each stroke fixes its color and width; one shared Paint would
                // recolor every stroke.
                path = new Path();
                path.moveTo(x, y);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(color);
                paint.setStrokeWidth(strokeWidth);
                cizgiler.add(new Pair<>(path, paint));
                // Emptying the redo list here stops redo from inserting an undone stroke after
                // newer ones.
                geriAlinanlar.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Both move and lift extend the path to the touch point, using the path that
                // ACTION_DOWN created for this gesture.
                path.lineTo(x, y);
                break;
            default:
                // Any other action, such as cancel, is reported as unhandled and skips the redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
