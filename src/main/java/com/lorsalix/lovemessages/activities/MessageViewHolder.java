/*
 * Holds the row's text view, looked up once by id when the holder is made, so each bind can set
 * the message text without searching the layout again.
 */
package com.lorsalix.lovemessages.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorsalix.lovemessages.R;

class MessageViewHolder extends RecyclerView.ViewHolder {
    TextView msgView;

    public MessageViewHolder(View itemView) {
        super(itemView);
        msgView = (TextView) itemView.findViewById(R.id.msg);
    }
}
