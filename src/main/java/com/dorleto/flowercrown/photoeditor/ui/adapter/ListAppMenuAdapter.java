/*
 * Supplies one row per MoreApp to a list widget, showing each app's icon loaded from its image URL
 * and its name. Rows are recycled: a ViewHolder is created and stored as the view's tag only when
 * a new row is inflated, and later calls read it back from that tag.
 */
package com.dorleto.flowercrown.photoeditor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bazooka.networklibs.core.model.MoreApp;
import com.dorleto.flowercrown.R;
import com.dorleto.flowercrown.photoeditor.AppUtils;

import java.util.List;

public class ListAppMenuAdapter extends BaseAdapter {

    private List<MoreApp> mAppInfo;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The list is kept as given, not copied; getCount and getView read it directly.
     */
    public ListAppMenuAdapter(Context context, List<MoreApp> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        mAppInfo = data;
    }

    @Override
    public int getCount() {
        return mAppInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView =mInflater.inflate(R.layout.item_menu_list_app, parent, false);
            final ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Icon and title are set on every call, for new and recycled rows alike, so a reused row
        // shows the item at its current position.
        final MoreApp item = mAppInfo.get(position);
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        AppUtils.displayImage(mContext, holder.icon, item.getUrlImage());
        holder.textViewTitle.setText(item.getName());

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.icon_app) ImageView icon;
        @Bind(R.id.title_app) TextView textViewTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
