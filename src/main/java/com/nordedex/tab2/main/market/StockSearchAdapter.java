/*
 * Binds StockSearchItem results to rows of market_search_result_cell. The name is shown as is, end
 * price and change price get commas, and the change rate gets ratio formatting, each numeric field
 * passing through MarketUtil.getStringData first. All three numeric texts and the icon take their
 * color from the item's sign. A row is inflated only when no recycled view is passed, and its
 * views are reused through a ViewHolder kept in the tag, while count, items and ids come from the
 * constructor's list.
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
import com.nordedex.tab2.core.vo.stockitem.StockSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 검색-종목검색
 */

public class StockSearchAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * After construction this points at the caller's list, and items must not be null because
     * getCount calls size on it.
     */
    public List<StockSearchItem> mItemList = new ArrayList<>(); // 데이터파일 컬렉션
    private LayoutInflater layoutInflater;

    //생성자.
    public StockSearchAdapter(Context context, List<StockSearchItem> items) {
        this.mContext = context;
        this.mItemList = items;
        // The inflater is looked up once here and reused for every new row.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.market_search_result_cell, null);
            viewHolder = new ViewHolder();
            viewHolder.textView01 = (TextView) convertView.findViewById(R.id.market_search_code_cell);
            viewHolder.textView02 = (TextView) convertView.findViewById(R.id.market_search_jisu_cell);
            viewHolder.textView03 = (TextView) convertView.findViewById(R.id.market_search_junilbi_cell);
            viewHolder.textView04 = (TextView) convertView.findViewById(R.id.market_search_daebi_cell);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.market_search_img);
            convertView.setTag(viewHolder);
        }else{
            // On the reuse path, the tag holds the ViewHolder made for this view when it was
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // position must be below getCount, or List.get throws IndexOutOfBoundsException.
        StockSearchItem item = mItemList.get(position);
        // A null item leaves a recycled row showing its previous data.
        if (item != null){

            // tmp is reused for each formatted field, and getStringData always runs before the
            // comma or ratio formatting.
            String tmp;
            viewHolder.textView01.setText(item.mName);

            tmp = MarketUtil.makeStringWithComma(MarketUtil.getStringData(item.mEndPrice));
            viewHolder.textView02.setText(tmp);
            viewHolder.textView02.setTextColor(MarketUtil.fluckTextColor(item.mSign));

            tmp = MarketUtil.makeStringWithComma(MarketUtil.getStringData(item.mChangePrice));
            viewHolder.textView03.setText(tmp);
            viewHolder.textView03.setTextColor(MarketUtil.fluckTextColor(item.mSign));

            tmp = MarketUtil.makeStringWithRatio(MarketUtil.getStringData(item.mChangeRate));
            viewHolder.textView04.setText(tmp);
            viewHolder.textView04.setTextColor(MarketUtil.fluckTextColor(item.mSign));

            MarketUtil.markeImgColor(item.mSign, viewHolder.img);

        }

        return convertView;
    }

    class ViewHolder{
        TextView textView01 = null;
        TextView textView02 = null;
        TextView textView03 = null;
        TextView textView04 = null;
        ImageView img = null;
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
     * Returns the whole list, unlike getItem(int).
     */
    public Object getItem() {
        return mItemList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
