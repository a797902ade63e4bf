/*
 * Shows each Chaine as a row with its name and a 1-based number, and highlights the row whose
 * position equals ChaineActivity.clicked. Rows are recycled through the ViewHolder kept in the
 * view's tag. Any exception thrown while binding is passed to Utils.writeToFile, and the row is
 * returned as it stands.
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
import com.example.globaltv.activity.ChaineActivity;
import com.example.globaltv.param.Utils;
import com.example.globaltv.service.Chaine;

import java.util.ArrayList;

public class ChaineAdapter extends ArrayAdapter<Chaine> {
    Context context;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    ArrayList<Chaine> chainelist;
    private int lastPosition = -1;

    public ChaineAdapter(Context context, int resource, ArrayList<Chaine> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        chainelist = objects;
        this.context = context;
    }

    static class ViewHolder {
        public TextView nom;
        public TextView id;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;


        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);

            holder.nom = (TextView) v.findViewById(R.id.nom);
            holder.id = (TextView) v.findViewById(R.id.txtId);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        try {
            holder.nom.setText(chainelist.get(position).getNom());
            // The number shown is the position plus one, so position 0 displays "1" and position 9
            // displays "10"; it follows list order and not any value from the Chaine.
            holder.id.setText((position + 1) + "");
            // clicked is a static index read on each bind, so rows that are not bound again keep
            // their old color. The else branch resets recycled rows that were highlighted before.
            if (ChaineActivity.clicked == position) {
                v.setBackgroundColor(Color.parseColor("#FF6600"));
            } else {
                v.setBackgroundColor(Color.TRANSPARENT);
            }

        } catch (Exception e) {
            // new Exception().getStackTrace() captures the stack at this catch site and passes it
            // along with the caught exception.
            Utils.writeToFile(new Exception().getStackTrace(), e);
        }

        return v;
    }
}
