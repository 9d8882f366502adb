package com.rentaBex.gatecalculator.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a feed entry's link in the browser, as ActivityAbout opens the website.
 */
class OpenLink implements View.OnClickListener {
    private final Context context;
    private final String link;

    OpenLink(Context context, String link) {
        this.context = context;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
