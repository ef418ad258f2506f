/*
 * Adapts one mixed list of Data cards and ad objects to two view types, chosen by whether an item
 * is a Data. Cards get their title and a Picasso image. Ad rows reuse a FrameLayout that is
 * emptied and refilled on each bind, wrapping a NativeAd in a new TemplateView and adding any
 * other item as a View. The adapter keeps the caller's list itself, so slots added to that list
 * later appear once the adapter is notified.
 */
package com.valvatec.demonslayer.dsgameguide.viewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;
import com.valvatec.demonslayer.dsgameguide.R;
import com.valvatec.demonslayer.dsgameguide.model.Data;

import java.util.List;

/**
 * The home list: a card for each Data entry and a full-width row for each ad object that InitAds
 * put into the same list (AdMob AdView and StartApp Banner as they are, AdMob NativeAd in a
 * TemplateView).
 */
public class AllContentDataRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CARD = 0;
    private static final int TYPE_AD = 1;

    private List<Object> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public AllContentDataRecyclerViewAdapter(Context context, List<Object> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a Data counts as an ad: [Data, Data, NativeAd] gives types 0, 0, 1.
        return mData.get(position) instanceof Data ? TYPE_CARD : TYPE_AD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CARD) {
            return new CardViewHolder(mInflater.inflate(R.layout.item_card, parent, false));
        }
        // The root of item_ad must be a FrameLayout, since binding casts itemView to one.
        return new AdViewHolder(mInflater.inflate(R.layout.item_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mData.get(position);
        if (holder instanceof CardViewHolder) {
            Data data = (Data) item;
            ((CardViewHolder) holder).title.setText(data.getTitle());
            Picasso.get().load(data.getPic()).into(((CardViewHolder) holder).pic);
            return;
        }
        FrameLayout container = (FrameLayout) holder.itemView;
        // A recycled row may still hold the previous ad, so the container is emptied first.
        container.removeAllViews();
        View adView;
        if (item instanceof NativeAd) {
            TemplateView template = new TemplateView(container.getContext());
            // The placeholder has no headline yet and stays blank until its ad arrives.
            if (((NativeAd) item).getHeadline() != null) {
                template.setNativeAd((NativeAd) item);
            }
            adView = template;
        } else {
            // Any other ad item must itself be a View, or this cast fails.
            adView = (View) item;
            // A View can have only one parent, so an ad still attached to an earlier row is moved
            // here rather than added twice, which Android rejects.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        container.addView(adView);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Only valid for card positions; an ad position fails the cast.
     */
    public Data getItem(int id) {
        return (Data) mData.get(id);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView pic;

        CardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.cardTitle);
            pic = itemView.findViewById(R.id.cardPic);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row's position in the RecyclerView; a wrapping adapter maps it back itself.
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAbsoluteAdapterPosition());
            }
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds nothing, because the row's content is rebuilt on every bind.
         */
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
