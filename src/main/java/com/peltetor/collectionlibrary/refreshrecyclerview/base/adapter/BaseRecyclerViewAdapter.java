/*
 * A generic single-layout adapter: subclasses supply convert to fill a row from its item, and the
 * data list is read by position at bind time, so callers change that same list and then notify.
 * Each click listener is set once per created row, not on every bind, and asks the recycler view
 * for the row's position at click time, so a recycled row reports where it now stands.
 */
package com.peltetor.collectionlibrary.refreshrecyclerview.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltetor.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

/**
 * One row of the given layout per item, filled by convert; a tap on a row reports the item's
 * position in the data list.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private List<T> mDatas;
    private int layoutId;
    /**
     * Used only to find click positions, so it must be the view this adapter is attached to.
     */
    private PullToRefreshRecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context mContext, int layoutId, List<T> mDatas,
                                   PullToRefreshRecyclerView recyclerView) {
        this.mContext = mContext;
        this.layoutId = layoutId;
        this.mDatas = mDatas;
        this.recyclerView = recyclerView;
    }

    protected abstract void convert(BaseViewHolder baseViewHolder, T t);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getChildAdapterPosition gives NO_POSITION (-1) for a view that has no
                    // adapter position at that moment, so a listener can receive -1.
                    onItemClickListener.onItemClick(v, recyclerView.getChildAdapterPosition(v));
                }
            }
        });
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position always lies within mDatas, because getItemCount reports that same list's size.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
