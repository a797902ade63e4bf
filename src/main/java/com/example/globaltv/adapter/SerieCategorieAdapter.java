/*
 * Binds each CategorieMovie to a row that shows its name and an icon Picasso loads from getUrl().
 * The inflater is created once in the constructor. Rows are recycled through the ViewHolder kept
 * in the view's tag, and the holder field simply points at the holder of the row being bound.
 */
package com.example.globaltv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.service.CategorieMovie;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SerieCategorieAdapter extends ArrayAdapter<CategorieMovie> {

    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    ArrayList<CategorieMovie> categorielist;
    Context context;

    public SerieCategorieAdapter(Context context, int resource, ArrayList<CategorieMovie> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        categorielist = objects;

    }

    static class ViewHolder {
        public ImageView iconCat;
        public TextView nomCat;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // With no convertView to reuse, a row is inflated and its two views are cached in a
        // holder, so recycled rows skip findViewById.
        if (v == null) {
            holder = new ViewHolder();
            // context is assigned only when a row is inflated, while the Picasso call below reads
            // it on every call.
            context = getContext();
            v = vi.inflate(Resource, null);
            holder.nomCat = (TextView) v.findViewById(R.id.nomCat);
            holder.iconCat = (ImageView) v.findViewById(R.id.iconCat);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.nomCat.setText(categorielist.get(position).getNom());
        // An exception from building the image request is logged, the row's picture is cleared, and
        // the row still returns with its name set.
        try {
            // toString() on a null getUrl() throws and lands in the catch; a request that is built
            // loads asynchronously, and Picasso replaces any earlier request on the same image
            // view.
            Picasso.with(context).load(categorielist.get(position).getUrl().toString()).into(holder.iconCat);
        } catch (Exception e) {
            // Cancelling matters for recycled rows: without it, a load started for an earlier
            // position could finish later and put the wrong picture in this row.
            Picasso.with(context).cancelRequest(holder.iconCat);
            holder.iconCat.setImageDrawable(null);
            Log.v("error picasso", String.valueOf(categorielist.get(position).getUrl()));
            Log.e("error picasso", e.getMessage());
        }
        return v;
    }



}
