/*
 * Binds syllabus sections to rows from item_syllabus, each showing a heading and a body that a tap
 * shows or hides. Whether a body is open is stored in the adapter's array by position, not in the
 * views. So a row scrolled away and bound again shows its body as the user left it.
 */
package com.rentaBex.gatecalculator.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.SyllabusUtils;

import java.util.List;

/**
 * One row a syllabus section: its heading, with the body expanded and collapsed by a tap.
 */
public class SyllabusAdapter extends RecyclerView.Adapter<SyllabusAdapter.ViewHolder> {
    private final Context context;
    private final List<SyllabusUtils> sections;
    /**
     * One flag per section. All start false, so every body begins collapsed.
     */
    private final boolean[] expanded;

    public SyllabusAdapter(Context context, List<SyllabusUtils> sections) {
        this.context = context;
        this.sections = sections;
        // Sized once from the list, so the list has to keep its size from construction, since
        // positions index this array.
        expanded = new boolean[sections.size()];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_syllabus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SyllabusUtils section = sections.get(position);
        holder.heading.setText(section.getHeading());
        holder.body.setText(section.getBody());
        // Set on every bind because a recycled holder keeps the body visibility of the section it
        // showed before.
        holder.body.setVisibility(expanded[position] ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so the flag that is
                // toggled belongs to the row's current place.
                int at = holder.getAdapterPosition();
                expanded[at] = !expanded[at];
                holder.body.setVisibility(expanded[at] ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView heading, body;

        ViewHolder(View view) {
            super(view);
            heading = view.findViewById(R.id.heading);
            body = view.findViewById(R.id.body);
        }
    }
}
