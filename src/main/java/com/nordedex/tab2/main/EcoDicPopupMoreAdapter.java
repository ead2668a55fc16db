/*
 * Supplies list rows for the news links held in one EconomyRawData: each row is a single-line,
 * end-ellipsized black title taken from the EconomyUrl at that position in mNewsUrl. getCount
 * reports zero while the header or its list is null, so a ListView can be bound before data
 * arrives. setEcoHeader swaps the source without calling notifyDataSetChanged itself.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.vo.etc.EconomyRawData;
import com.nordedex.tab2.core.vo.etc.EconomyUrl;

public class EcoDicPopupMoreAdapter extends BaseAdapter {
    private Context mContext = null;

    /**
     * Source of rows; getView and getItem read mNewsUrl without null checks, so they rely on
     * getCount having reported a non-zero size.
     */
    public EconomyRawData mEcoHeader = null;

    public EcoDicPopupMoreAdapter(Context c, EconomyRawData item) {
        mContext = c;
        mEcoHeader = item;
    }

    class ViewHolder {
        public TextView mTitleView = null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Fetched before the convert-view branch because both branches set its title on the
        // holder.
        EconomyUrl mUrl = mEcoHeader.mNewsUrl.get(position);
        ViewHolder viewHolder = null;
        if( v == null ) {
            // 컨버젼뷰가 없는 경우 inflate()를 이용하여 새로 뷰를 만들어서 사용한다.
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.popup_ecodic_list_item, null );

            // Resource id 0 removes any background the layout gave the row.
            v.setBackgroundResource(0x00000000);

            viewHolder = new ViewHolder();
            viewHolder.mTitleView = (TextView) v.findViewById(R.id.ecoTitle);

            viewHolder.mTitleView.setSingleLine();
            viewHolder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.mTitleView.setText( mUrl.mTitle );
            viewHolder.mTitleView.setTypeface(FontData.fontContents);
            viewHolder.mTitleView.setTextColor(Color.BLACK);
            viewHolder.mTitleView.setPadding(5, 3, 10, 3);

            // The holder stored as the tag lets a recycled row skip the findViewById lookup in the
            // else branch.
            v.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)v.getTag();

            viewHolder.mTitleView.setSingleLine();
            viewHolder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.mTitleView.setText( mUrl.mTitle );
            viewHolder.mTitleView.setTypeface(FontData.fontContents);
            viewHolder.mTitleView.setTextColor(Color.BLACK);
            viewHolder.mTitleView.setPadding(5, 3, 10, 3);
        }

        return v;
    }

    // 현재 갖고 있는 아이템의 수를 리턴해준다.
    public int getCount() {
        if( mEcoHeader != null && mEcoHeader.mNewsUrl != null ) {
            return mEcoHeader.mNewsUrl.size();
        }
        return 0;
    }

    // 지정한 위치(position)에 있는 데이터 리턴
    public Object getItem(int position) {
        return mEcoHeader.mNewsUrl.get(position);
    }

    // 아이템 ID는 사용하지 않으므로 항상 0을 리턴
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the data source; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setEcoHeader(EconomyRawData economy) {
        mEcoHeader = economy;
    }
}
