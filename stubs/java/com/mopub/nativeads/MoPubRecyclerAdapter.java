/* Stand-in for the MoPub SDK's MoPubRecyclerAdapter (ads cannot be served here): wraps the app's adapter and, once ads are loaded, inserts a native ad row every n rows. */
package com.mopub.nativeads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * With repeating interval n, row p is an ad when (p + 1) % n == 0, so n = 3 gives card, card, AD,
 * card, card, AD. Ads only sit between or after original rows, so getItemCount is the original
 * count plus original count / (n - 1). Until loadAds succeeds, rows are the original rows.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Far from the small view types app adapters use, so ad rows never share a type with them.
    private static final int AD_VIEW_TYPE = Integer.MIN_VALUE;

    private final Activity activity;
    private final RecyclerView.Adapter originalAdapter;
    private final MoPubNativeAdPositioning.MoPubClientPositioning positioning;
    private MoPubStaticNativeAdRenderer renderer;
    private String adUnitId;
    private boolean adsShown;

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter,
                                MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
        this.activity = activity;
        this.originalAdapter = originalAdapter;
        this.positioning = positioning;
        // The app refreshes its adapter with notifyDataSetChanged; the wrapped list follows.
        originalAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Later on the main looper, a non-empty unit id makes the ad rows appear and the list is
     * refreshed. A null or empty id leaves only the original rows.
     */
    public void loadAds(final String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && !adUnitId.isEmpty()) {
                    MoPubRecyclerAdapter.this.adUnitId = adUnitId;
                    adsShown = true;
                    notifyDataSetChanged();
                }
            }
        });
    }

    private int interval() {
        return positioning.getRepeatingInterval();
    }

    // Ads need a loaded unit id, a renderer to draw them and an interval of at least 2.
    private boolean adsActive() {
        return adsShown && renderer != null && interval() >= 2;
    }

    public boolean isAd(int position) {
        return adsActive() && position >= 0 && (position + 1) % interval() == 0;
    }

    /**
     * The original adapter's index for a non-ad row, or -1 for an ad row.
     */
    public int getOriginalPosition(int position) {
        if (!adsActive()) {
            return position;
        }
        if (isAd(position)) {
            return -1;
        }
        return position - (position + 1) / interval();
    }

    @Override
    public int getItemCount() {
        int count = originalAdapter.getItemCount();
        if (!adsActive()) {
            return count;
        }
        return count + count / (interval() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isAd(position)) {
            return AD_VIEW_TYPE;
        }
        return originalAdapter.getItemViewType(getOriginalPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            View view = LayoutInflater.from(activity)
                    .inflate(renderer.viewBinder.layoutId, parent, false);
            return new AdViewHolder(view);
        }
        return originalAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isAd(position)) {
            holder.itemView.setContentDescription("MoPub native " + adUnitId);
            holder.itemView.setTag("MoPub native " + adUnitId);
            return;
        }
        originalAdapter.onBindViewHolder(holder, getOriginalPosition(position));
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
