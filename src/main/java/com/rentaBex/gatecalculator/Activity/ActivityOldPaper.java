/*
 * Fetches a JSON feed of previous papers, takes the array for the user's branch and shows one row
 * per entry in a RecyclerView. onCreate binds the progress bar and error views and calls
 * loadItems, whose Volley listener parses entries into paperdata and then calls setPaperAdapter;
 * failures show the shared error panel instead. The activity owns the request queue and stops it
 * in onDestroy. setNativeAdAdapter is a second display path that wraps the same list and needs
 * mNativeAdsManager to report loaded.
 */
package com.rentaBex.gatecalculator.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.NativeAdsManager;
import com.rentaBex.gatecalculator.Adapters.NativeAdRecyclerAdapter;
import com.rentaBex.gatecalculator.Adapters.OldPaperAdapter;
import com.rentaBex.gatecalculator.Models.OldPaper;
import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOldPaper extends AppCompatActivity  {

    private RecyclerView rvoldpaper;
    /**
     * Holds the branch's array from the response; only the response listener reads it.
     */
    private JSONArray jsonArray;
    /**
     * Created with the activity and never reassigned, so it is non-null whenever the adapter
     * methods run; entries are only appended.
     */
    private List<OldPaper> paperdata=new ArrayList<>();
    private PreferencesUtility mPreferences;
    private LinearLayout linearLayout;
    public ProgressBar progressBar;
    private ImageView errorImage;
    private TextView errorMessage;
    private NativeAdsManager mNativeAdsManager;
    private RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_paper);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        mPreferences = PreferencesUtility.getInstance(this);
        progressBar = findViewById(R.id.progress_bar);
        linearLayout = findViewById(R.id.error);
        errorImage = findViewById(R.id.error_image);
        errorMessage = findViewById(R.id.error_message);

        loadItems();
    }





    private void loadItems() {
        // Creating volley request obj
        String URL="https://content.example/feeds/OldPapers.json";
        // A new queue for this activity; onDestroy stops it.
        queue = Volley.newRequestQueue(this);
        final JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, URL, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The response is an object keyed by branch name; if there is no array
                            // for the stored branch, JSONException leads to the COMING SOON panel.
                            jsonArray = response.getJSONArray(mPreferences.getBranch());

                            for(int i=0;i<jsonArray.length();i++)

                            {
                                OldPaper o = new OldPaper();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                o.setyear(jsonObject.getString("year"));
                                o.setqnLink(jsonObject.getString("qnlink"));
                                o.setansLink(jsonObject.getString("anslink"));

                                // An entry with anslink "" gets btnState false and any other value
                                // gets true; year, qnlink and anslink must all exist or parsing
                                // stops.
                                if(jsonObject.getString("anslink").isEmpty())
                                {
                                    o.setbtnState(false);
                                }
                                else
                                {
                                    o.setbtnState(true);
                                }
                                paperdata.add(o);
                            }
                            // The adapter is built only once every entry has parsed; a failure
                            // partway leaves the list undisplayed.
                            setPaperAdapter();
                        } catch (JSONException e) {
                            progressBar.setVisibility(View.GONE);
                            errorMessage.setText("COMING SOON !");
                            errorImage.setImageDrawable(getDrawable(R.drawable.ic_coming_soon));
                            linearLayout.setVisibility(View.VISIBLE);

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including a body that is not valid JSON, shows the
                // no-connection panel.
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
        // queue is assigned in loadItems, which onCreate always calls, so it is set by the time
        // the activity is destroyed.
        queue.stop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed(); //button goes to previous activity
        return true;
    }

    public void setNativeAdAdapter(){
        // Needs both the list and a loaded ads manager; otherwise nothing is bound and the
        // progress bar stays visible.
        if(paperdata != null && mNativeAdsManager.isLoaded()){
            rvoldpaper = findViewById(R.id.rvoldpapers);
            rvoldpaper.setLayoutManager(new LinearLayoutManager(this));
            // Adds a vertical divider between rows; each call appends another decoration to the
            // same RecyclerView.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    this,
                    DividerItemDecoration.VERTICAL

            );
            rvoldpaper.addItemDecoration(dividerItemDecoration);
            NativeAdRecyclerAdapter mRecyclerViewAdapter =  new NativeAdRecyclerAdapter(this, paperdata, mNativeAdsManager);
            rvoldpaper.setAdapter(mRecyclerViewAdapter);
            progressBar.setVisibility(View.GONE);
        }
    }
    public void setPaperAdapter() {
        if (paperdata!= null) {
            // Logs the number of parsed entries under the tag "TAG" before binding.
            Log.i("TAG",String.valueOf(paperdata.size()));

            rvoldpaper = findViewById(R.id.rvoldpapers);
            // The adapter receives the list itself, and the progress bar is hidden once the
            // adapter and layout manager are set.
            OldPaperAdapter mAdapter = new OldPaperAdapter(this, paperdata);
            rvoldpaper.setAdapter(mAdapter);
            rvoldpaper.setLayoutManager(new LinearLayoutManager(this));
            progressBar.setVisibility(View.GONE);
        }
    }
}
