/*
 * Binds each Categorie to a row that shows its name and a picture. When the category has a URL,
 * Picasso loads the picture with rounded corners; otherwise a fixed drawable is shown. Rows are
 * recycled through a ViewHolder kept in the view's tag. The image view is looked up again on every
 * bind, and the context Picasso uses is taken from getContext() when a row is first inflated.
 */
package com.example.globaltv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.activity.RoundedTransformation;
import com.example.globaltv.service.Categorie;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategorieHAdapter extends ArrayAdapter<Categorie> {

    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    ArrayList<Categorie> categorielist;
    Context context;

    public CategorieHAdapter(Context context, int resource, ArrayList<Categorie> objects) {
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

        if (v == null) {
            holder = new ViewHolder();
            // context is assigned only here, so recycled rows reuse the value from the last
            // inflation, which is the same adapter context that getContext() returns.
            context = getContext();
            v = vi.inflate(Resource, null);

            holder.nomCat = (TextView) v.findViewById(R.id.nomCat);


            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // iconCat is found on every call rather than cached at inflation, so it is set for both
        // new and recycled rows before the image code below uses it.
        holder.iconCat = (ImageView) v.findViewById(R.id.iconCat);
        holder.nomCat.setText(categorielist.get(position).getNom());


        // An empty URL cancels a pending load, clears the picture and shows the gtv drawable as the
        // background. A non-empty URL loads with RoundedTransformation(10, 10). getUrl() must not
        // be null, or length() throws.
        if (categorielist.get(position).getUrl().length() > 0) {
            // Picasso loads asynchronously, so the picture arrives after getView returns; calling
            // into() on the same view replaces any earlier request still pending for it.
            Picasso.with(context).load(categorielist.get(position).getUrl())
                    .transform(new RoundedTransformation(10, 10))
                    .into(holder.iconCat);
        } else {
            Picasso.with(context).cancelRequest(holder.iconCat);
            holder.iconCat.setImageDrawable(null);
            holder.iconCat.setBackgroundResource(R.drawable.gtv);
        }
        // FIT_XY stretches the picture to fill the view in both width and height, without keeping
        // its aspect ratio, whichever branch ran.
        holder.iconCat.setScaleType(ImageView.ScaleType.FIT_XY);
        return v;
    }
}
