/*
 * Binds old papers to rows from item_old_paper: the year text plus a question button and an answer
 * button, each wired to OpenLink with that paper's own address. The answer button is enabled from
 * the paper's state flag, so when the flag is false the button is disabled.
 */
package com.rentaBex.gatecalculator.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentaBex.gatecalculator.Models.OldPaper;
import com.rentaBex.gatecalculator.R;

import java.util.List;

/**
 * One row a paper: its year, the question paper, and the answer key where the feed has one.
 */
public class OldPaperAdapter extends RecyclerView.Adapter<OldPaperAdapter.ViewHolder> {
    private final Context context;
    private final List<OldPaper> papers;

    public OldPaperAdapter(Context context, List<OldPaper> papers) {
        this.context = context;
        this.papers = papers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_old_paper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OldPaper paper = papers.get(position);
        holder.year.setText(paper.year);
        holder.question.setOnClickListener(new OpenLink(context, paper.qnlink));
        holder.answer.setOnClickListener(new OpenLink(context, paper.anslink));
        // The listener is attached in either case; disabling is what stops a tap on a paper whose
        // flag is false. It is set on every bind because a recycled button keeps its last enabled
        // state.
        holder.answer.setEnabled(paper.state);
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView year;
        final Button question, answer;

        ViewHolder(View view) {
            super(view);
            year = view.findViewById(R.id.year);
            question = view.findViewById(R.id.question);
            answer = view.findViewById(R.id.answer);
        }
    }
}
