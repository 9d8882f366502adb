/*
 * Downloads a JSON feed of links and lists the entries for the user's branch in a RecyclerView.
 * onCreate inflates the layout and enables the up arrow, init binds the progress bar and error
 * views, and loadItems queues one GET on a Volley queue owned by the activity. The response or
 * error listener then either fills the list or shows the shared error panel. onDestroy stops that
 * queue, and the up arrow acts like back.
 */
package com.rentaBex.gatecalculator.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rentaBex.gatecalculator.Adapters.LinksAdapter;
import com.rentaBex.gatecalculator.Models.Link;
import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLinks extends AppCompatActivity {
    private RecyclerView rvlinks;
    private LinksAdapter mAdapter;
    /**
     * Parsed links are only appended here, and loadItems runs once from onCreate, so the list
     * holds one response's entries.
     */
    private List<Link> linkdata = new ArrayList<>();
    private ImageView errorImage;
    private TextView errorMessage;
    private LinearLayout linearLayout;
    private ProgressBar progressBar;
    private PreferencesUtility mPreferences;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links);

        // requireNonNull throws right away if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        mPreferences = PreferencesUtility.getInstance(this);

        init();
    }


    private void init() {
        progressBar = findViewById(R.id.progress_bar);
        linearLayout = findViewById(R.id.error);
        errorImage = findViewById(R.id.error_image);
        errorMessage = findViewById(R.id.error_message);
        loadItems();
    }

    private void loadItems() {

        String URL = "https://content.example/feeds/Links.json";
        // A new queue for this load, kept in a field so onDestroy can stop it.
        queue = Volley.newRequestQueue(this);
        final JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, URL, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The feed is an object keyed by branch name, and the key used is
                            // whatever getBranch returns; a missing key or a value that is not an
                            // array throws JSONException and leads to the COMING SOON panel.
                            JSONArray jsonArray = response.getJSONArray(mPreferences.getBranch());
                            for(int i=0;i<jsonArray.length();i++)

                            {
                                Link l = new Link();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Every entry needs name, content and link strings; a missing one
                                // throws, and the list is then never attached to the view.
                                l.setName(jsonObject.getString("name"));
                                l.setContent(jsonObject.getString("content"));
                                l.setLink(jsonObject.getString("link"));
                                linkdata.add(l);

                            }
                            // The adapter and layout manager are attached only after the whole
                            // array parsed, so the view gets the complete list in one step.
                            rvlinks = findViewById(R.id.rvlinks);
                            mAdapter = new LinksAdapter(ActivityLinks.this, linkdata);
                            rvlinks.setAdapter(mAdapter);
                            rvlinks.setLayoutManager(new LinearLayoutManager(ActivityLinks.this));
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // Parse failures are shown as "coming soon" rather than as an error,
                            // with the progress bar hidden first.
                            progressBar.setVisibility(View.GONE);
                            errorMessage.setText("COMING SOON !");
                            errorImage.setImageDrawable(getDrawable(R.drawable.ic_coming_soon));
                            linearLayout.setVisibility(View.VISIBLE);

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Any Volley failure lands here, including a body that is not valid JSON, and shows
            // the no-connection panel.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                errorMessage.setText("ERROR:NO CONNECTION !");
                errorImage.setImageDrawable(getDrawable(R.drawable.ic_no_internet));
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        queue.add(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue created in loadItems so its worker threads don't outlive the activity.
        queue.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
