/*
 * Backs a list view with HistoricalQuotes rows, each showing a quote's date, last price, change
 * and rate, with the change and rate colors and the icon set from the quote's sign through
 * MarketUtil. getView inflates market_stock_time_cell only when no recycled view is offered, and
 * caches its child views in a ViewHolder stored as the view's tag so later calls only rebind.
 * Count, items and ids all come straight from the list given to the constructor.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.stockitem.HistoricalQuotes;

import java.util.ArrayList;
import java.util.List;

/**
 * 시세-날짜
 */

public class StockQuateAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this default ArrayList with the caller's list, so the adapter
     * shares that list instead of copying it, and a null list makes getCount throw.
     */
    public List<HistoricalQuotes> mItemList = new ArrayList<>();// 데이터파일 컬렉션

    private LayoutInflater layoutInflater;

    //생성자.
    public StockQuateAdapter(Context context, List<HistoricalQuotes> items) {
        this.mContext = context;
        this.mItemList = items;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.market_stock_time_cell, null);
            viewHolder = new ViewHolder();
            viewHolder.ticks_time1 = (TextView) convertView.findViewById(R.id.ticks_time1);
            viewHolder.ticks_last1 = (TextView) convertView.findViewById(R.id.ticks_last1);
            viewHolder.ticks_change1 = (TextView) convertView.findViewById(R.id.ticks_change1);
            viewHolder.ticks_vol1 = (TextView) convertView.findViewById(R.id.ticks_vol1);
            viewHolder.ticks_img1= (ImageView) convertView.findViewById(R.id.ticks_img1);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view always carries the ViewHolder set when it was inflated, so the
            // findViewById lookups are not repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HistoricalQuotes item = mItemList.get(position);
        // A null entry skips binding, so a recycled row keeps the values it showed last.
        if (item != null) {

            viewHolder.ticks_time1.setText(item.mDATE);
            viewHolder.ticks_last1.setText(item.mLAST);
            viewHolder.ticks_change1.setText(item.mCHANGE);
            // The rate goes into the cell named ticks_vol1, in the same layout that the time
            // adapter fills with volume.
            viewHolder.ticks_vol1.setText(item.mRATE);
            viewHolder.ticks_change1.setTextColor(MarketUtil.fluckTextColor(item.mSIGN));
            viewHolder.ticks_vol1.setTextColor(MarketUtil.fluckTextColor(item.mSIGN));
            MarketUtil.markeImgColor(item.mSIGN,viewHolder.ticks_img1);
        }

        return convertView;
    }

    class ViewHolder {
        TextView ticks_time1 = null;
        TextView ticks_last1 = null;
        TextView ticks_change1 = null;
        TextView ticks_vol1 = null;
        ImageView ticks_img1 = null;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    /**
     * Returns the whole backing list, not a single row.
     */
    public Object getItem() {
        return mItemList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
