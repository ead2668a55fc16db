/*
 * Lists the words of an EconomyData, one single-line row per EconomyRawData showing mWord, and
 * grows by appending later pages through add. getItem clamps a position past the end back to the
 * first element instead of throwing, and returns null when the list is missing or empty, while
 * getView indexes directly. clearAll empties the held list in place without calling
 * notifyDataSetChanged, so the caller must refresh the view.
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

import java.util.List;

public class EcoDicPopupWordAdapter extends BaseAdapter {
    private int mCurrentPosition;
    private Context mContext = null;

    /**
     * Null until supplied; getCount guards it, but getView, getItem and add dereference it.
     */
    public EconomyData mEcoHeader = null;

    public EcoDicPopupWordAdapter(Context c, EconomyData item) {
        mContext = c;
        mEcoHeader = item;
    }

    class ViewHolder {
        public TextView mTitleView = null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Looked up before the branch since both the new-row and recycled-row paths set its word.
        EconomyRawData ecoItem = mEcoHeader.mEconomyData.get(position);

        ViewHolder viewHolder = null;
        if( v == null ) {
            // 컨버젼뷰가 없는 경우 inflate()를 이용하여 새로 뷰를 만들어서 사용한다.
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.popup_ecodic_list_item, null );

            viewHolder = new ViewHolder();
            viewHolder.mTitleView = (TextView) v.findViewById(R.id.ecoTitle);

            viewHolder.mTitleView.setSingleLine();
            viewHolder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.mTitleView.setText( ecoItem.mWord );
            viewHolder.mTitleView.setTypeface(FontData.fontContents);
            viewHolder.mTitleView.setTextColor(Color.BLACK);
            viewHolder.mTitleView.setTextSize(17);
            viewHolder.mTitleView.setPadding(5, 3, 10, 3);

            v.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)v.getTag();

            viewHolder.mTitleView.setSingleLine();
            viewHolder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.mTitleView.setText( ecoItem.mWord );
            viewHolder.mTitleView.setTypeface(FontData.fontContents);
            viewHolder.mTitleView.setTextColor(Color.BLACK);
            viewHolder.mTitleView.setPadding(5, 3, 10, 3);
        }

        return v;
    }

    // 현재 갖고 있는 아이템의 수를 리턴해준다.
    public int getCount() {
        if( mEcoHeader != null && mEcoHeader.mEconomyData != null ) {
            return mEcoHeader.mEconomyData.size();
        }
        return 0;
    }

    // 지정한 위치(position)에 있는 데이터 리턴 (범위를 벗어나면 첫 번째 데이터)
    public Object getItem(int position) {
        EconomyRawData ret = null;
        List<EconomyRawData> item = mEcoHeader.mEconomyData;
        if( item != null && item.size() != 0 ) {
            // Example: with 3 words, position 5 reads index 0, while positions 0 to 2 read
            // themselves; a negative position is not clamped and reaches List.get unchanged.
            if( item.size() <= position ) position = 0;
            ret = item.get(position);
        }
        return ret;
    }

    // 아이템 ID는 사용하지 않으므로 항상 0을 리턴
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Appends each item of output's list, in order, onto the held list; for example, 15 held plus
     * 5 added gives 20. Unlike the rank adapter's add, the header's page number is left as it was.
     */
    public void add(EconomyData output) {
        List<EconomyRawData> addList = output.mEconomyData;
        int iAddCnt = addList.size();
        List<EconomyRawData> srcList = mEcoHeader.mEconomyData;
        for( int i=0; i<iAddCnt; i++ ) {
            srcList.add(addList.get(i));
        }
    }

    /**
     * Either the header or its list may be null, in which case nothing happens.
     */
    public void clearAll() {
        if( mEcoHeader != null ) {
            List<EconomyRawData> list = mEcoHeader.mEconomyData;
            if( list != null ) {
                list.clear();
            }
        }
    }

    public boolean isEcoHeader() {
        return mEcoHeader != null;
    }

    public void setEcoHeader(EconomyData output) {
        mEcoHeader = output;
    }

    /**
     * Stored for callers; nothing in this class reads it.
     */
    public void setCurrentPosition(int index) {
        mCurrentPosition = index;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
