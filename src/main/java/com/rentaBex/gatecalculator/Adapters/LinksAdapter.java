/*
 * Binds links to RecyclerView rows inflated from item_link, one row per entry, showing the name
 * and description and opening the address in the browser on a tap. The list is held by reference,
 * so its size at each getItemCount call sets the row count.
 */
package com.rentaBex.gatecalculator.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentaBex.gatecalculator.Models.Link;
import com.rentaBex.gatecalculator.R;

import java.util.List;

/**
 * One row a link: its name and description; a tap opens it.
 */
public class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.ViewHolder> {
    private final Context context;
    private final List<Link> links;

    public LinksAdapter(Context context, List<Link> links) {
        this.context = context;
        this.links = links;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_link, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Link link = links.get(position);
        holder.name.setText(link.name);
        holder.content.setText(link.content);
        // Set on every bind so a recycled row never keeps the listener for the link it showed
        // before.
        holder.itemView.setOnClickListener(new OpenLink(context, link.link));
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    /**
     * Holds the two text views, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, content;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            content = view.findViewById(R.id.content);
        }
    }
}
