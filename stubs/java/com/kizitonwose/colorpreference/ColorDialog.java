// Stand-in for the ColorPreference library written for this app (called members only).
package com.kizitonwose.colorpreference;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

public class ColorDialog extends Dialog {
    public interface OnColorSelectedListener {
        void onColorSelected(int newColor, String tag);
    }

    private final Context context;
    private OnColorSelectedListener listener;

    private ColorDialog(Builder b) {
        super(b.context);
        context = b.context;
        int size = (int) (48 * context.getResources().getDisplayMetrics().density), gap = size / 6;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        grid.setPadding(gap, gap, gap, gap);
        TypedArray colors = context.getResources().obtainTypedArray(b.colorChoices);
        for (int i = 0; i < colors.length(); i++) {
            int color = colors.getColor(i, 0);
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(color);
            if (color == b.selectedColor) swatch.setStroke(gap / 2, Color.GRAY);
            View v = new View(context);
            v.setBackground(swatch);
            v.setOnClickListener(x -> select(color));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = lp.height = size;
            lp.setMargins(gap, gap, gap, gap);
            grid.addView(v, lp);
        }
        colors.recycle();
        setContentView(grid);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int color) {
        // The tag is the colour as hex text here, while the library passes on the tag that was set
        // on its dialog.
        String tag = String.format("#%06X", color & 0xFFFFFF);
        if (context instanceof OnColorSelectedListener) ((OnColorSelectedListener) context).onColorSelected(color, tag);
        if (listener != null) listener.onColorSelected(color, tag);
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private int colorChoices, selectedColor;

        public Builder(Context context) {
            this.context = context;
        }

        // Only CIRCLE exists: every swatch is a circle.
        public Builder setColorShape(ColorShape colorShape) {
            return this;
        }

        public Builder setColorChoices(int colorChoices) {
            this.colorChoices = colorChoices;
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public ColorDialog show() {
            ColorDialog dialog = new ColorDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
