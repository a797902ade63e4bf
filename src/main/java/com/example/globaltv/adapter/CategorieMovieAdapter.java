/*
 * A RecyclerView adapter that shows each CategorieMovie's name in a row inflated from
 * list_cat_movie_button. RecyclerView calls onCreateViewHolder to build rows, onBindViewHolder to
 * fill a row for a position, and getItemCount to know how many positions exist.
 */
package com.example.globaltv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ac.globaltv.tn.R;
import com.example.globaltv.service.CategorieMovie;

import java.util.ArrayList;

public class CategorieMovieAdapter extends RecyclerView.Adapter<CategorieMovieAdapter.CategorieMovieViewHolder>
{

    ArrayList<CategorieMovie> categorieMovielist;
    public CategorieMovieAdapter(ArrayList<CategorieMovie> categorieMovielist,
                                  Context context) {
        this.categorieMovielist = categorieMovielist;
    }

    @Override
    public CategorieMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the row to RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_cat_movie_button, parent, false);
        CategorieMovieViewHolder viewHolder = new CategorieMovieViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategorieMovieViewHolder holder, int position)
    {
        // getNom() must not return null, or toString() throws.
        holder.text.setText(categorieMovielist.get(position).getNom().toString());
    }

    @Override
    public int getItemCount()
    {
        // The list is held by reference, so its size follows the caller's changes, but
        // RecyclerView redraws only after a notify call.
        return categorieMovielist.size();
    }

    public static class CategorieMovieViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView text;
        public CategorieMovieViewHolder(View itemView)
        {
            super(itemView);
            // The row layout must contain txtNom, or text stays null and binding throws.
            text = (TextView) itemView.findViewById(R.id.txtNom);
        }
    }
}
