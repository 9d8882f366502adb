/*
 * Fetches one JSON document over HTTP with Volley, reads the array stored under the user's saved
 * branch key, turns each element into a Studymaterial and lists them in a RecyclerView. onCreate
 * loads the preferences and binds the progress and error views before loadItems queues the
 * request, because both callbacks use them. A full parse hides the progress bar and attaches a new
 * adapter. A parse failure or a request error hides the bar and shows the error layout with its
 * own message and image. The queue created in loadItems is stopped in onDestroy.
 */
package com.rentaBex.gatecalculator.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.rentaBex.gatecalculator.Adapters.StudyMaterialsAdapter;
import com.rentaBex.gatecalculator.Models.Studymaterial;
import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.LoadAds;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStudyMaterials extends LoadAds {

    private RecyclerView rvstudymaterials;
    /**
     * Filled in array order by the response callback; this same list object is what the adapter is
     * given.
     */
    private List<Studymaterial> materialdata=new ArrayList<>();
    private StudyMaterialsAdapter mAdapter;
    public  ProgressBar progressBar;
    private  TextView errorMessage;
    private  ImageView errorImage;
    private PreferencesUtility mPreferences;
    /**
     * Assigned in loadItems and kept so onDestroy can stop it.
     */
    private RequestQueue requestQueue;



    /**
     * Holds the error image and message; both failure paths make it visible.
     */
    private LinearLayout linearLayout;





    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_materials);
        // Throws if the theme supplies no action bar; otherwise shows the up arrow handled by
        // onSupportNavigateUp.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        mPreferences=PreferencesUtility.getInstance(this);
        // Must run before loadItems, since the callbacks use these views and the mPreferences set
        // just above.
        init();
        loadItems();
    }

    private void init()
    {
        progressBar=findViewById(R.id.progress_bar);
        linearLayout=findViewById(R.id.error);
        errorImage=findViewById(R.id.error_image);
        errorMessage=findViewById(R.id.error_message);
    }


    @SuppressLint("SetTextI18n")
    private void loadItems() {
        String url = "https://materials.example/myJSON/main/Studymaterials.json";
        requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The top-level key is the saved branch value; a value with no
                            // matching key throws JSONException and leads to the COMING SOON
                            // state.
                            JSONArray jsonArray = response.getJSONArray(mPreferences.getBranch());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Studymaterial obj = new Studymaterial();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                obj.setSubject(jsonObject.getString("subject"));
                                obj.setText1(jsonObject.getString("text1"));
                                obj.setText2(jsonObject.getString("text2"));
                                obj.setText3(jsonObject.getString("text3"));
                                obj.setLink1(jsonObject.getString("link1"));
                                obj.setLink2(jsonObject.getString("link2"));
                                obj.setLink3(jsonObject.getString("link3"));
                                // The flag keys carry a set prefix while the text and link keys do
                                // not; an absent or non-boolean value throws and abandons the rest
                                // of the list.
                                obj.setLink1Clickable(jsonObject.getBoolean("setLink1Clickable"));
                                obj.setLink2Clickable(jsonObject.getBoolean("setLink2Clickable"));
                                obj.setLink3Clickable(jsonObject.getBoolean("setLink3Clickable"));

                                Log.i("TAG", "onResponse: "+jsonObject.getString("text3"));


                                materialdata.add(obj);
                            }
                            // The RecyclerView is wired only after every element parses, so a
                            // failure part-way shows no rows even though earlier ones were already
                            // added to materialdata.
                            rvstudymaterials = findViewById(R.id.rvstudymaterials);
                            mAdapter = new StudyMaterialsAdapter(ActivityStudyMaterials.this, materialdata);
                            rvstudymaterials.setAdapter(mAdapter);
                            rvstudymaterials.setLayoutManager(new LinearLayoutManager(ActivityStudyMaterials.this));
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // Reached when the branch key or any field of any element is missing
                            // or has the wrong type.
                            progressBar.setVisibility(View.GONE);
                            errorMessage.setText("COMING SOON !");
                            errorImage.setImageDrawable(getDrawable(R.drawable.ic_coming_soon));
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports failed or timed-out requests here, and also a body that is not a
                // JSON object; all are shown as no connection.
                progressBar.setVisibility(View.GONE);
                errorMessage.setText("ERROR:NO CONNECTION !");
                errorImage.setImageDrawable(getDrawable(R.drawable.ic_no_internet));
                linearLayout.setVisibility(View.VISIBLE);
            }
        });

        requestQueue.add(jsonObjectRequest);
}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null here because onCreate calls loadItems, which assigns it; stop halts the queue's
        // dispatcher threads.
        requestQueue.stop();
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The up arrow acts like the back button; returning true marks the event handled.
        onBackPressed();
        return true;
    }

}
