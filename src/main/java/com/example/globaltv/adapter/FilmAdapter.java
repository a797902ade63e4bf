/*
 * Binds each Chaine to a row that holds only a cover image. Picasso loads getMovie_image() resized
 * to 200 by 250 pixels and shows img_not_found if the load fails. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.example.globaltv.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.service.Chaine;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FilmAdapter extends ArrayAdapter<Chaine> {

    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    ArrayList<Chaine> chainelist;
    Context context;
    public FilmAdapter(Context context, int resource, ArrayList<Chaine> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        chainelist = objects;
        this.context = context;
    }

    static class ViewHolder {
        public ImageView imgCover;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;


        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.imgCover = (ImageView) v.findViewById(R.id.imgCover);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {

            // resize and error apply to a load that fails asynchronously. An exception thrown
            // while the request is being built, such as from a null getMovie_image(), goes to the
            // catch instead and leaves the image view as it was.
            Picasso.with(context).load(chainelist.get(position).getMovie_image().toString()).resize(200, 250)
            .error(R.drawable.img_not_found).into(holder.imgCover);
        } catch (Exception e) {
            // getMessage() can return null, so a fixed text is logged in that case.
            String msgErr = e.getMessage() == null ? "Message is empty" : e.getMessage();
            Log.e("WS Picasso error:",msgErr);
        }
        return v;
    }
}
