/*
 * Displays a caller-supplied list of EconomyRawData as single-line word rows. The adapter holds
 * that list itself, so clearAll empties the same list object the caller passed in and then calls
 * notifyDataSetChanged to redraw. Row styling is applied once, when a row is inflated. The word is
 * bound after the holder is found, so new and recycled rows share one text update.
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
import com.nordedex.tab2.core.vo.etc.EconomyData;
import com.nordedex.tab2.core.vo.etc.EconomyRawData;

import java.util.ArrayList;
import java.util.List;

public class EcoDicPopupScrapAdapter extends BaseAdapter {
    private Context mContext = null;

    public EconomyData mEcoHeader = null;
    /**
     * The constructor replaces this with its argument, so adapter and caller share one list; a
     * null argument makes getCount return 0.
     */
    public List<EconomyRawData> mItemList = new ArrayList<EconomyRawData>();

    public EcoDicPopupScrapAdapter(Context c, List<EconomyRawData> item) {
        mContext = c;
        mItemList = item;
    }

    class ViewHolder {
        public TextView mTitleView = null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;


        ViewHolder viewHolder = null;
        if( v == null ) {
            // 컨버젼뷰가 없는 경우 inflate()를 이용하여 새로 뷰를 만들어서 사용한다.
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.popup_ecodic_list_item, null );

            viewHolder = new ViewHolder();
            viewHolder.mTitleView = (TextView) v.findViewById(R.id.ecoTitle);

            viewHolder.mTitleView.setSingleLine();
            viewHolder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.mTitleView.setTypeface(FontData.fontContents);
            viewHolder.mTitleView.setTextColor(Color.BLACK);
            viewHolder.mTitleView.setPadding(5, 3, 10, 3);
            viewHolder.mTitleView.setTextSize(17);

            v.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)v.getTag();
        }

        // A null entry skips setText, so a recycled row keeps the word it showed for its previous
        // position.
        EconomyRawData ecoItem = mItemList.get(position);

        if( ecoItem != null ) {
            viewHolder.mTitleView.setText( ecoItem.mWord );
        }

        return v;
    }

    // 현재 갖고 있는 아이템의 수를 리턴해준다.
    public int getCount() {
        // A null list and an empty list both count as 0 rows.
        if( mItemList != null && mItemList.size() != 0 ) {
            return mItemList.size();
        }
        return 0;
    }

    // 지정한 위치(position)에 있는 데이터 리턴
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    // 아이템 ID는 사용하지 않으므로 항상 0을 리턴
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Because the list is shared, clearing it also empties it for the caller.
     */
    public void clearAll() {
        if( mItemList != null ) {
            mItemList.clear();
            notifyDataSetChanged();
        }
    }
}
