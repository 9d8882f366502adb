package com.rentaBex.gatecalculator.Adapters;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;
import com.rentaBex.gatecalculator.Models.OldPaper;

import java.util.List;

/**
 * The paper list with native ads mixed in. Ads are not rebuilt, so it shows the plain list.
 */
public class NativeAdRecyclerAdapter extends OldPaperAdapter {

    public NativeAdRecyclerAdapter(Context context, List<OldPaper> papers, NativeAdsManager nativeAdsManager) {
        super(context, papers);
    }
}
