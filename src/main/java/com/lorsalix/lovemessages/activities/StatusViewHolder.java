/*
 * Looks up the four views of a status row once by id when the holder is made. StatusAdapter then
 * sets the name and count text and attaches the tap listener to the container without searching
 * the layout again.
 */
package com.lorsalix.lovemessages.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsalix.lovemessages.R;

class StatusViewHolder extends RecyclerView.ViewHolder {
    TextView msgTypeView;
    ImageView iconView;
    TextView countView;
    /**
     * The container that StatusAdapter makes clickable, so a tap anywhere on it opens the row's
     * category.
     */
    RelativeLayout totalView;

    public StatusViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        msgTypeView = (TextView) itemView.findViewById(R.id.msgType);
        countView = (TextView) itemView.findViewById(R.id.count);
        totalView = (RelativeLayout) itemView.findViewById(R.id.total_view);
    }
}
