/*
 * Feeds Ticks into rows of market_stock_time_cell, the same layout StockQuateAdapter uses. Time,
 * last price, change and volume go into the four text cells unformatted, and only the icon is set
 * from the tick's sign. A new row is inflated only when no recycled view is passed, with its child
 * views cached in a ViewHolder held in the tag. Count, item and id all come from the list given to
 * the constructor.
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
import com.nordedex.tab2.core.vo.stockitem.Ticks;

import java.util.ArrayList;
import java.util.List;

/**
 * 시세-시간별
 */

public class StockTimeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this with its argument, so the adapter shares the caller's list,
     * and a null list makes getCount throw.
     */
    public List<Ticks> mItemList = new ArrayList<>();// 데이터파일 컬렉션

    private LayoutInflater layoutInflater;

    //생성자.
    public StockTimeAdapter(Context context, List<Ticks> items) {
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
            // Recycled rows reuse the cached ViewHolder, so the lookups are not repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Ticks item = mItemList.get(position);
        // A null tick leaves the recycled row's earlier values in place.
        if (item != null) {

            viewHolder.ticks_time1.setText(item.mTIME);
            viewHolder.ticks_last1.setText(item.mLAST);
            viewHolder.ticks_change1.setText(item.mCHANGE);
            viewHolder.ticks_vol1.setText(item.mVALUME);
            // No text colors are set here, so only the icon reflects the sign.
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

    public Object getItem() {
        return mItemList;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is reordered.
        return position;
    }

}
