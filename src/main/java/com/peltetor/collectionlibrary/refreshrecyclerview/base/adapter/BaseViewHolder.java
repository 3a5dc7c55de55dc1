/*
 * Row holder whose chainable setText looks the view up by id on every call; that view must be a
 * TextView, or the cast throws.
 */
package com.peltetor.collectionlibrary.refreshrecyclerview.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
