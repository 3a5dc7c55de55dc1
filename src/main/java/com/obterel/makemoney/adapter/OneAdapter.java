/*
 * Binds each Content item into the item_one row layout for a pull-to-refresh RecyclerView. The
 * base adapter receives the list and the view in the constructor, and for each row calls convert,
 * which fills the title, content, time and read count text views through chained setText calls on
 * the holder.
 */
package com.obterel.makemoney.adapter;

import android.content.Context;

import com.obterel.makemoney.R;
import com.obterel.makemoney.domain.Content;
import com.peltetor.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.peltetor.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.peltetor.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

public class OneAdapter extends BaseRecyclerViewAdapter<Content> {

    public OneAdapter(Context mContext, List<Content> mDatas, PullToRefreshRecyclerView pullToRefreshRecyclerView) {
        super(mContext, R.layout.item_one, mDatas, pullToRefreshRecyclerView);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Content content) {
        baseViewHolder.setText(R.id.title, content.getTitle())
                .setText(R.id.contentTv, content.getContent())
                .setText(R.id.time, content.getTime())
                .setText(R.id.readTv, content.getReadCount());

    }
}
