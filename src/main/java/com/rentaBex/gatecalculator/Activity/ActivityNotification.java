/*
 * Lists job alerts fetched from a JSON array feed, behind a consent dialog controlled by a stored
 * flag. While the flag is set the dialog appears; Accept clears it and starts the first load,
 * Reject leaves it set and loads nothing. Once the flag is clear, onCreate and each
 * swipe-to-refresh call loadItems, which reuses a lazily created Volley queue and rebuilds the
 * list and adapter from each response. The progress bar, error panel and queue are shared by all
 * loads, and onDestroy stops the queue only if one was made.
 */
package com.rentaBex.gatecalculator.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.rentaBex.gatecalculator.Adapters.JobAlertAdapter;
import com.rentaBex.gatecalculator.Models.JobAlert;
import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.LoadAds;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNotification extends LoadAds {


    private RecyclerView rvAlert;
    private JobAlertAdapter mAdapter;
    String url;
    /**
     * Owned by the activity and handed to each new adapter; each successful response clears and
     * refills it.
     */
    List<JobAlert> alertdata=new ArrayList<>();
    RequestQueue requestQueue;
    PreferencesUtility mPreferences;
    private LinearLayout linearLayout;
    private ProgressBar progressBar;
    private ImageView errorImage,pin;
    private TextView errorMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        linearLayout=findViewById(R.id.error);
        errorImage=findViewById(R.id.error_image);
        pin=findViewById(R.id.pin);
        errorMessage=findViewById(R.id.error_message);
        progressBar = findViewById(R.id.progress_bar);
        mPreferences = PreferencesUtility.getInstance(this);
        // The dialog is asynchronous, so show() returns at once and the check below still sees the
        // flag set; Reject has a null listener, so it only dismisses, loads nothing and leaves the
        // dialog to appear on the next launch.
        if (mPreferences.getShowJobDialog()) {
            new AlertDialog.Builder(ActivityNotification.this)
                    .setTitle(R.string.job_dialog_title)
                    .setMessage(R.string.job_dialog)
                    .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the flag before loading lets later launches skip the dialog
                            // and lets refreshes run.
                            mPreferences.setShowJobDialog(false);
                            loadItems();
                        }
                    }).setNegativeButton("Reject", null).create().show();
        }
        // The first load happens either here, when no consent is pending, or from Accept, never
        // both.
        if(!mPreferences.getShowJobDialog())
        {
            loadItems();
        }

        final SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh does nothing until consent has been given.
                if(!mPreferences.getShowJobDialog())
                {
                Toast.makeText(ActivityNotification.this, "Refreshing", Toast.LENGTH_SHORT).show();
                loadItems();
                // The spinner stops as soon as the request is queued, not when it completes; the
                // list and panels update later from the listeners.
                refreshLayout.setRefreshing(false);
            }}
        });
    }



       private void loadItems() {
           // Created on the first load and reused by refreshes, so repeated pulls share one queue.
           if (requestQueue == null) {
               requestQueue = Volley.newRequestQueue(ActivityNotification.this);
           }
           url = "https://content.example/feeds/JobAlerts.json";
           JsonArrayRequest req = new JsonArrayRequest(url, new
                   Response.Listener<JSONArray>() {
                       @Override
                       public void onResponse(JSONArray response) {
                           try {
                               // Each response replaces the list, so refreshes that overlap
                               // don't duplicate every alert.
                               alertdata.clear();
                               for (int i = 0; i < response.length(); i++) {
                                   // Each element must supply all six keys as strings; a missing
                                   // one throws JSONException and shows the server-error panel.
                                   JSONObject jsonObject = (JSONObject) response.get(i);
                                   JobAlert job = new JobAlert();
                                   job.setImage(jsonObject.getString("icon"));
                                   job.setContent(jsonObject.getString("content"));
                                   job.setDate(jsonObject.getString("date"));
                                   job.setLink(jsonObject.getString("link"));
                                   job.setBranch(jsonObject.getString("branch"));
                                   // Any non-empty value other than the exact text "false" counts
                                   // as pinned: "true" or "1" pins, "" or "false" does not, and
                                   // because equals is case-sensitive "False" pins.
                                   job.setPinned(!jsonObject.getString("pinned").isEmpty() && !jsonObject.getString("pinned").equals("false"));

                                   alertdata.add(job);
                               }
                               // A new adapter is built on every load over the same alertdata list.
                               rvAlert = findViewById(R.id.rvAlert);
                               mAdapter=new JobAlertAdapter(ActivityNotification.this,alertdata);
                               rvAlert.setAdapter(mAdapter);
                               rvAlert.setLayoutManager(new LinearLayoutManager(ActivityNotification.this));
                               // Hiding the error panel as well means a successful refresh clears
                               // a panel left by an earlier failure.
                               progressBar.setVisibility(View.GONE);
                               linearLayout.setVisibility(View.GONE);
                           } catch (JSONException e) {
                               // Parse errors are reported as a server error, and the adapter is
                               // not rebuilt for this response.
                               progressBar.setVisibility(View.GONE);
                               errorMessage.setText("ERROR:SERVER ERROR");
                               errorImage.setImageDrawable(getDrawable(R.drawable.ic_error));
                               linearLayout.setVisibility(View.VISIBLE);
                           }
                       }
                   }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                   // Any Volley failure, including a body that is not a JSON array, ends here; the
                   // list from an earlier success is left as it was.
                   progressBar.setVisibility(View.GONE);
                   errorMessage.setText("ERROR:NO CONNECTION !");
                   errorImage.setImageDrawable(getDrawable(R.drawable.ic_no_internet));
                   linearLayout.setVisibility(View.VISIBLE);
               }
           });
           requestQueue.add(req);
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after loadItems has run, so it is still null if the dialog was
        // rejected or left open.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


}
