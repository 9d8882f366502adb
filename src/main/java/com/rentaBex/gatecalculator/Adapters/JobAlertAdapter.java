/*
 * Binds a list of job alerts to RecyclerView rows inflated from item_job_alert, one row for each
 * entry in list order. Each bind fills the row's three texts, sets the pin icon's visibility and
 * attaches an OpenLink listener for the alert's link. The list is kept by reference, so its
 * current size sets the row count.
 */
package com.rentaBex.gatecalculator.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentaBex.gatecalculator.Models.JobAlert;
import com.rentaBex.gatecalculator.R;

import java.util.List;

/**
 * One row an alert: its text, date and branch, with a pin mark on pinned alerts; a tap opens its
 * link.
 */
public class JobAlertAdapter extends RecyclerView.Adapter<JobAlertAdapter.ViewHolder> {
    private final Context context;
    private final List<JobAlert> alerts;

    public JobAlertAdapter(Context context, List<JobAlert> alerts) {
        this.context = context;
        this.alerts = alerts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_job_alert, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JobAlert alert = alerts.get(position);
        holder.content.setText(alert.content);
        holder.date.setText(alert.date);
        holder.branch.setText(alert.branch);
        // GONE, not INVISIBLE, so unpinned rows give up the icon's space. Both cases are set
        // because a recycled holder keeps the previous alert's visibility.
        holder.pin.setVisibility(alert.pinned ? View.VISIBLE : View.GONE);
        // A new listener on each bind replaces the one from the row's previous alert, so a
        // recycled row opens its current link.
        holder.itemView.setOnClickListener(new OpenLink(context, alert.link));
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    /**
     * Finds the row's views once, when the row is inflated, so each bind does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView content, date, branch;
        final ImageView pin;

        ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            date = view.findViewById(R.id.date);
            branch = view.findViewById(R.id.branch);
            pin = view.findViewById(R.id.pin);
        }
    }
}
