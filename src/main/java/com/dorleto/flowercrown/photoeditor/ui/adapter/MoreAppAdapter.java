/*
 * Feeds a RecyclerView with one item per MoreApp, showing its icon and name. Item width and side
 * padding are set from outside, and taps are reported through an optional listener. setColumnWith
 * and setColumnSpace should be called before items bind, since onBindViewHolder reads both on
 * every bind; both start at 0.
 */
package com.dorleto.flowercrown.photoeditor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bazooka.networklibs.core.model.MoreApp;
import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppUtils;

import java.util.List;

import mylibsutil.myinterface.OnRecyclerClickListener;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MoreApp> mAppInfo;

    /**
     * A width of 0 leaves items zero pixels wide until setColumnWith is called. mColumnSpace
     * becomes left and right padding, so the gap between two neighbours is twice its value, for
     * example 8 gives 16.
     */
    private int mColumnWith = 0;
    private int mColumnSpace = 0;

    private OnRecyclerClickListener mListener;

    public void setColumnWith(int columnWith){
        mColumnWith = columnWith;
    }

    public void setColumnSpace(int space){
        mColumnSpace =space;
    }

    public void setOnItemClickListener(OnRecyclerClickListener listener){
        mListener = listener;
    }

    public MoreAppAdapter(Context context, List<MoreApp> appInfo) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAppInfo = appInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_more_app_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The cast assumes the container's layout params are RecyclerView.LayoutParams, which
        // holds when it is the root of item_more_app_horizontal.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
        layoutParams.width = mColumnWith;
        holder.container.setPadding(mColumnSpace, 0, mColumnSpace, 0);

        final MoreApp item = mAppInfo.get(position);
        // The handler captures position and item at bind time; a new listener is set on every
        // bind, so a rebound view reports its latest item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if(mListener!=null)
                    mListener.onItemClicked(position, holder.container, item);
            }
        });

        AppUtils.displayImage(mContext, holder.icon, item.getUrlImage());
        holder.textViewTitle.setText(item.getName());
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mAppInfo.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.container) RelativeLayout container;
        @Bind(R.id.image_app_icon) ImageView icon;
        @Bind(R.id.text_app_name) TextView textViewTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
