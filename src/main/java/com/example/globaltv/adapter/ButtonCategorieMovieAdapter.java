/*
 * Supplies one row per CategorieMovie for a list view, showing the category's name. The row whose
 * position equals ListFilmActivity.indexSelectedCat is painted a fixed highlight color, and every
 * other row is transparent. Rows are reused through a ViewHolder stored in the view's tag, so the
 * name TextView is looked up only once per inflated row.
 */
package com.example.globaltv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.activity.ListFilmActivity;
import com.example.globaltv.service.CategorieMovie;

import java.util.ArrayList;

public class ButtonCategorieMovieAdapter extends ArrayAdapter<CategorieMovie> {
    Context context;

    LayoutInflater vi;
    int Resource;
    /**
     * Holds the holder of the row currently being bound; getView overwrites it on every call, so
     * it carries nothing from one row to the next.
     */
    ViewHolder holder;
    ArrayList<CategorieMovie> categorieMovielist;
    public ButtonCategorieMovieAdapter(Context context, int resource, ArrayList<CategorieMovie> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        categorieMovielist=objects;
        this.context = context;
    }

    static class ViewHolder {
        public TextView txtNom;

    }
    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

            // A null convertView means there is no recycled row to reuse, so the layout is
            // inflated and its TextView is cached in the tag.
            if (v == null) {
                holder = new ViewHolder();
                v = vi.inflate(Resource, null);
                holder.txtNom = (TextView) v.findViewById(R.id.txtNom);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
        holder.txtNom.setText(categorieMovielist.get(position).getNom());
        try {
            // The selected index is read from a static field each time a row is bound, so a change
            // to it shows only on rows that are bound again.
            if (position == ListFilmActivity.indexSelectedCat) {
                v.setBackgroundColor(Color.parseColor("#FFBF00"));
            }
            else {
                // The color must be reset here because a recycled view may still carry the
                // highlight from the position it showed before.
                v.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
