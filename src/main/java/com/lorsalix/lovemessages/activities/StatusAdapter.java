/*
 * Binds a list of category maps to status rows, using one layout for every row. Each row shows the
 * map's "name" and "no" values as text. Tapping the row's container calls openCategory on the
 * hosting MainActivity with the row's position, so the context given to the constructor must be
 * that activity.
 */
package com.lorsalix.lovemessages.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsalix.lovemessages.R;

import java.util.HashMap;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> items;

    public StatusAdapter(Context context, List<HashMap<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_list_item, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StatusViewHolder viewHolder = (StatusViewHolder) holder;
        // Both values go through toString, so "no" may hold a number or a string; a count of 42
        // shows as "42".
        viewHolder.msgTypeView.setText(items.get(position).get("name").toString());
        viewHolder.countView.setText(items.get(position).get("no").toString());
        // The listener is replaced on every bind, so a recycled holder reports the position it was
        // last bound to rather than an older one.
        viewHolder.totalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be a MainActivity; any other context
                // throws ClassCastException when a row is tapped.
                MainActivity mainActivity = (MainActivity) context;
                mainActivity.openCategory(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
