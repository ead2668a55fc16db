/*
 * Adapts the word list of an EconomyData page into single-line rows showing each EconomyRawData's
 * mWord. add appends a later page's items onto the current list and copies its mPage, so the list
 * grows across pages and the caller refreshes the view afterward. mCurrentPosition is kept for
 * callers through its setter and getter and is not read by getView.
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

public class EcoDicPopupRankAdapter extends BaseAdapter {
    private int mCurrentPosition;
    private Context mContext = null;

    /**
     * Null until set; getCount returns 0 then, while getView, getItem and add dereference it
     * directly.
     */
    public EconomyData mEcoHeader = null;

    public EcoDicPopupRankAdapter(Context c, EconomyData item) {
        mContext = c;
        mEcoHeader = item;
    }

    class ViewHolder {
        public TextView mTitleView = null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Looked up first since both branches write its word into the row.
        EconomyRawData ecoItem = mEcoHeader.mEconomyData.get(position);

        ViewHolder viewHolder = null;
        if( v == null ) {
            // 컨버젼뷰가 없는 경우 inflate()를 이용하여 새로 뷰를 만들어서 사용한다.
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied against the ListView.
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

    // 지정한 위치(position)에 있는 데이터 리턴
    public Object getItem(int position) {
        EconomyRawData ret = mEcoHeader.mEconomyData.get(position);

        return ret;
    }

    // 아이템 ID는 사용하지 않으므로 항상 0을 리턴
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Merges a next page: for example, with 20 words held and output carrying 10, the list becomes
     * 30 and mPage takes output's page number. Items are appended in order, with no duplicate
     * check, into the same list object that getView reads.
     */
    public void add(EconomyData output) {
        mEcoHeader.mPage = output.mPage;

        List<EconomyRawData> addList = output.mEconomyData;
        int iAddCnt = addList.size();
        List<EconomyRawData> srcList = mEcoHeader.mEconomyData;
        for( int i=0; i<iAddCnt; i++ ) {
            srcList.add(addList.get(i));
        }
    }

    public void clearAll() {

    }

    /**
     * Lets callers tell whether a first page has been set before calling add, which needs a
     * non-null header.
     */
    public boolean isEcoHeader() {
        return mEcoHeader != null;
    }

    public void setEcoHeader(EconomyData output) {
        mEcoHeader = output;
    }

    /**
     * Records a row index for later retrieval; nothing else in this class changes it.
     */
    public void setCurrentPosition(int index) {
        mCurrentPosition = index;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
