/*
 * Binds study materials to rows from item_study_material: a subject heading and three text lines,
 * each passed through bindText with its own link and flag. bindText decides for each line whether
 * it opens a link and how it is coloured. Every line goes through it on every bind, so a recycled
 * row takes on all of the new entry's settings.
 */
package com.rentaBex.gatecalculator.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentaBex.gatecalculator.Models.Studymaterial;
import com.rentaBex.gatecalculator.R;

import java.util.List;

/**
 * One row a subject with its three texts. A text opens its link only where its flag is set, and
 * only such a text is coloured as a link.
 */
public class StudyMaterialsAdapter extends RecyclerView.Adapter<StudyMaterialsAdapter.ViewHolder> {
    private final Context context;
    private final List<Studymaterial> materials;

    public StudyMaterialsAdapter(Context context, List<Studymaterial> materials) {
        this.context = context;
        this.materials = materials;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_material, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Studymaterial material = materials.get(position);
        holder.subject.setText(material.subject);
        bindText(holder.text1, material.text1, material.link1, material.link1Clickable);
        bindText(holder.text2, material.text2, material.link2, material.link2Clickable);
        bindText(holder.text3, material.text3, material.link3, material.link3Clickable);
    }

    private void bindText(TextView view, String text, String link, boolean clickable) {
        view.setText(text);
        // A null listener removes any listener a recycled row still holds from an earlier
        // clickable entry.
        view.setOnClickListener(clickable ? new OpenLink(context, link) : null);
        // Comes after setOnClickListener because setting a listener, even null, marks the view
        // clickable. Clearing it here keeps a non-link text from reacting to taps.
        view.setClickable(clickable);
        // Clickable texts get a fixed blue and the others dark grey. Both cases set a colour so a
        // recycled row never keeps the link colour.
        view.setTextColor(clickable ? Color.parseColor("#1565C0") : Color.DKGRAY);
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView subject, text1, text2, text3;

        ViewHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.subject);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            text3 = view.findViewById(R.id.text3);
        }
    }
}
