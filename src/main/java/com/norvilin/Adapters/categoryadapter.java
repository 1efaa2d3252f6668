/*
 * Binds each category to a recycled row of the layout passed to the constructor, filling title,
 * point text, image and background color. A stats block with the ctrue, cfalse and cna values
 * appears only for exam categories whose ctrue is set. ArrayAdapter holds the caller's list, and
 * getItem reads each row's item from it.
 */
package com.norvilin.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvilin.Models.category;
import com.norvilin.R;
import com.norvilin.Utils.TypefaceManager;

import java.util.ArrayList;

public class categoryadapter extends ArrayAdapter<category> {
    Context context;
    int layout;

    public categoryadapter(Context context, int layout, ArrayList<category> list) {
        super(context, layout, list);
        this.context = context;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a new view is inflated only when none is offered. Every visible
        // field below is set again on each call so that a reused row shows this item and not the
        // last one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        category cat = getItem(position);
        TextView title = convertView.findViewById(R.id.item_title);
        TextView point = convertView.findViewById(R.id.item_point);
        TextView ctrue = convertView.findViewById(R.id.item_true);
        TextView cfalse = convertView.findViewById(R.id.item_false);
        TextView cna = convertView.findViewById(R.id.item_na);
        title.setTypeface(TypefaceManager.SemiBold(context));
        point.setTypeface(TypefaceManager.Light(context));
        title.setText(cat.getTitle());
        point.setText(context.getString(R.string.cat_point, cat.getPoint()));
        Glide.with(context).load(cat.getImg()).into((ImageView) convertView.findViewById(R.id.item_img));
        // Color.parseColor throws IllegalArgumentException when background is not a color string
        // such as "#FF8800".
        convertView.setBackgroundColor(Color.parseColor(cat.getBackground()));
        // The stats show only when type is exactly "exam" and ctrue is non-empty: type "exam" with
        // ctrue "" hides them. type and ctrue must not be null, or equals throws here.
        boolean sonuc = cat.getType().equals("exam") && !cat.getCtrue().equals("");
        convertView.findViewById(R.id.item_stats).setVisibility(sonuc ? View.VISIBLE : View.GONE);
        if (sonuc) {
            ctrue.setText(context.getString(R.string.cat_ctrue, cat.getCtrue()));
            cfalse.setText(context.getString(R.string.cat_cfalse, cat.getCfalse()));
            cna.setText(context.getString(R.string.cat_cna, cat.getCna()));
        }
        return convertView;
    }
}
