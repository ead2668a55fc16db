/*
 * Renders RSS items from an RssHeader as rows with a single-line title and a short time cut from
 * each item's mPubDate. add merges a later page by copying the cache time, page, total count and
 * TTL from the new output and appending its items. Paging state therefore follows the latest
 * response while items accumulate. clearAll empties the items in place without notifying, and
 * setRssHeader swaps the source, so the caller must refresh the list.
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
import com.nordedex.tab2.core.vo.etc.RssHeader;
import com.nordedex.tab2.core.vo.etc.RssItem;
import com.nordedex.tab2.util.StringUtil;

import java.util.List;

public class FlashPopupFirstAdapter extends BaseAdapter {
    private Context mContext = null;

    /**
     * Null until supplied; getCount returns 0 then, but getView, getItem and add read mRssItem
     * from it directly.
     */
    public RssHeader mRssHeader = null;

    public FlashPopupFirstAdapter(Context c, RssHeader item) {
        mContext = c;
        mRssHeader = item;
    }

    class ViewHolder {
        public TextView mTitleView = null;
        public TextView mTimeView = null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Read before the branch; a null item leaves both texts as they were, which on a recycled
        // row means the previous position's title and time.
        RssItem rssItem = mRssHeader.mRssItem.get(position);

        ViewHolder viewHolder = null;
        if( v == null ) {
            // 컨버젼뷰가 없는 경우 inflate()를 이용하여 새로 뷰를 만들어서 사용한다.
            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.popup_flash_list_item, null );

            viewHolder = new ViewHolder();
            viewHolder.mTitleView = (TextView) v.findViewById(R.id.flashTitle);
            viewHolder.mTimeView = (TextView) v.findViewById(R.id.flashTime);

            viewHolder.mTitleView.setSingleLine();
            viewHolder.mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.mTitleView.setTypeface(FontData.fontContents);
            viewHolder.mTimeView.setTypeface(FontData.fontContents);
            viewHolder.mTitleView.setTextColor(Color.DKGRAY);
            viewHolder.mTimeView.setTextColor(Color.DKGRAY);
            viewHolder.mTitleView.setTextSize(17);
            viewHolder.mTimeView.setTextSize(17);
            viewHolder.mTitleView.setPadding(5, 3, 20, 3);
            viewHolder.mTimeView.setPadding(0, 3, 10, 3);

            v.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)v.getTag();
        }

        if( rssItem != null ) {
            viewHolder.mTitleView.setText( rssItem.mTitle );
            viewHolder.mTimeView.setText( getTime(rssItem.mPubDate) );
        }

        return v;
    }

    // 현재 갖고 있는 아이템의 수를 리턴해준다.
    public int getCount() {
        if( mRssHeader != null && mRssHeader.mRssItem != null ) {
            return mRssHeader.mRssItem.size();
        }

        return 0;
    }

    // position 위치에 있는 데이터 리턴
    public Object getItem(int position) {
        RssItem rssItem = mRssHeader.mRssItem.get(position);

        return rssItem;
    }

    // 아이템 ID는 사용하지 않으므로 항상 0을 리턴
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Example: holding 20 items at page 1, an output of page 2 with 20 items leaves 40 items and
     * page 2. mTotalCount is copied from output, not computed from the merged size.
     */
    public void add(RssHeader output) {
        mRssHeader.mCacheTime = output.mCacheTime;
        mRssHeader.mPage = output.mPage;
        mRssHeader.mTotalCount = output.mTotalCount;
        mRssHeader.mTTL = output.mTTL;
        // The size is read once, before the loop, so the count of items to append is fixed when
        // copying starts.
        int iAddCnt = output.mRssItem.size();

        List<RssItem> addList = output.mRssItem;
        for( int index =0; index<iAddCnt; index++ ) {
            mRssHeader.mRssItem.add(addList.get(index));
        }
    }

    /**
     * Empties the item list in place, leaving the header's page, count and TTL fields as they
     * were.
     */
    public void clearAll() {
        if( mRssHeader != null && mRssHeader.mRssItem != null ) {
            mRssHeader.mRssItem.clear();
        }
    }

    public boolean isRssHeader() {
        return mRssHeader != null;
    }

    public void setRssHeader(RssHeader output) {
        mRssHeader = output;
    }

    // "날짜 시간" 형식에서 시간의 앞 5글자(HH:mm)를 리턴
    public String getTime(String pubDateTime) {
        // Stays empty for input that StringUtil.isTrimEmpty reports as empty, or when splitting on
        // single spaces does not give exactly two parts, as with a date-only value or one with
        // several spaces.
        String ret = "";

        if( StringUtil.isTrimEmpty(pubDateTime) == false ) {
            String[] timeTmp = pubDateTime.split(" ");
            if( timeTmp.length == 2 ) {
                pubDateTime = timeTmp[1];
                // Takes the first 5 characters of the time part; e.g. "2020-01-01 09:30:00" gives
                // "09:30", while a shorter time part such as "9:30" is returned whole.
                ret = pubDateTime.length() >= 5 ? pubDateTime.substring(0, 5) : pubDateTime;
            }
        }

        return ret;
    }
}
