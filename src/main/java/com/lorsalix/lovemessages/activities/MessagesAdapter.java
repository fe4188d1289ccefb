/*
 * Feeds a RecyclerView from a list of maps whose "msg" entry is either a message string or a
 * loaded native ad. getItemViewType inspects that entry and returns 0 for text or 1 for an ad.
 * RecyclerView then passes that type to onCreateViewHolder to inflate the matching row layout, and
 * to onBindViewHolder to fill the row. Text rows call back into the hosting MessagesActivity with
 * their position when tapped, so the context given to the constructor must be that activity. Ad
 * rows copy the ad's assets into the views that NativeAdViewHolder registered.
 */
package com.lorsalix.lovemessages.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorsalix.lovemessages.R;

import java.util.HashMap;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Every map is read only through its "msg" key, and the list is kept by reference, so the
     * adapter reflects later changes to it once it is notified.
     */
    private List<HashMap<Object, Object>> items;

    public MessagesAdapter(Context context, List<HashMap<Object, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType){
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msgs_list_item, parent, false);
                holder = new MessageViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
                holder = new NativeAdViewHolder(view);
                break;
            // Any other type falls back to a text row, which matches the fallback of 0 in
            // getItemViewType.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msgs_list_item, parent, false);
                holder = new MessageViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the item rather than read from the holder; the two
        // agree because onCreateViewHolder received the same getItemViewType result.
        switch (getItemViewType(position)){
            case 0:
                MessageViewHolder viewHolder = (MessageViewHolder) holder;
                // Values that are neither a String nor an ad are also typed 0, so they arrive here
                // and are shown through their toString.
                viewHolder.msgView.setText(items.get(position).get("msg").toString());
                viewHolder.msgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the row is bound, and the cast requires
                        // the adapter to have been built with a MessagesActivity as its context;
                        // any other context throws ClassCastException on tap.
                        MessagesActivity messagesActivity = (MessagesActivity) context;
                        messagesActivity.openMessage(position);
                    }
                });
                break;
            case 1:
                // The cast to UnifiedNativeAd holds because getItemViewType returns 1 only for
                // values of that type.
                populateNativeAd((UnifiedNativeAd) items.get(position).get("msg"), ((NativeAdViewHolder) holder).getAdView());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * For example, an item whose "msg" is a text line gives 0, one holding a UnifiedNativeAd gives
     * 1, and null or any other object gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position).get("msg");
        if(object instanceof String){
            return 0;
        }else if(object instanceof  UnifiedNativeAd){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Writes the headline, body and call-to-action text into the views registered by
     * NativeAdViewHolder, shows or hides the icon, and only then hands the ad to the view, so the
     * view already holds the ad's content when it is bound.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd,
                                  UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon is optional, so its view is hidden when the ad has none.
        if (nativeAd.getIcon() == null) {
            // GONE removes the icon from the layout instead of leaving a blank gap. The else
            // branch sets VISIBLE again because a recycled holder may have been hidden by an
            // earlier ad that had no icon.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }
}
