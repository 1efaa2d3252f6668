/*
 * Fills recycled rows of the given layout with a notification's title, message, date text and
 * icon, giving each text its own TypefaceManager weight. ArrayAdapter holds the caller's list, and
 * getItem reads each row from it.
 */
package com.norvilin.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvilin.Models.notifi;
import com.norvilin.R;
import com.norvilin.Utils.TypefaceManager;

import java.util.ArrayList;

public class notifiadapter extends ArrayAdapter<notifi> {
    Context context;
    int layout;

    public notifiadapter(Context context, int layout, ArrayList<notifi> list) {
        super(context, layout, list);
        this.context = context;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to recycle. All four fields are reset on
        // every call, so a reused row never keeps the previous item's text or image.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        notifi item = getItem(position);
        TextView title = convertView.findViewById(R.id.item_title);
        TextView message = convertView.findViewById(R.id.item_message);
        TextView date = convertView.findViewById(R.id.item_date);
        title.setTypeface(TypefaceManager.SemiBold(context));
        message.setTypeface(TypefaceManager.Book(context));
        date.setTypeface(TypefaceManager.Light(context));
        title.setText(item.getTitle());
        message.setText(item.getMessage());
        date.setText(item.getNotifidate());
        Glide.with(context).load(item.getNicon()).into((ImageView) convertView.findViewById(R.id.item_img));
        return convertView;
    }
}
