/*
 * Lists sector gainers. Each row shows a sector's industry type and signed rate, followed by the
 * names of its first two companies as clickable columns. The row count and the row contents come
 * from sectors.mSECTOR_GAINER. A click on a company name passes the row position and that
 * company's code through onFirstCodeClick or onSecondCodeClick to the listener, which is the
 * Context itself. Each bind resets the texts and click listeners, so a recycled row does not keep
 * the previous sector's companies.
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
import com.nordedex.tab2.core.vo.market.Companies;
import com.nordedex.tab2.core.vo.market.SectorGainer;
import com.nordedex.tab2.core.vo.market.SectorGainers;

import java.util.ArrayList;
import java.util.List;

public class MarketSecondOtherAdpater extends BaseAdapter implements OnLisViewitemClickListener {

    private Context mContext;
    private LayoutInflater vi;

    public List<Companies> mItemList = new ArrayList<Companies>();
    private OnLisViewitemClickListener listener;

    SectorGainers sectors;

    public MarketSecondOtherAdpater(Context context, SectorGainers sectors) {
        mContext = context;
        this.sectors = sectors;
        // The context is cast here, so the Context passed in must implement
        // OnLisViewitemClickListener, or construction throws ClassCastException.
        listener = (OnLisViewitemClickListener) context;
        vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count follows sectors.mSECTOR_GAINER, the same list that getView indexes by
        // position.
        return sectors.mSECTOR_GAINER.size();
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
        return position;
    }


    class ViewHolder {
        TextView textCode = null;
        TextView textView01 = null;
        TextView textView02 = null;
        TextView textView03 = null;
        ImageView img = null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View v = convertView;

        if (convertView == null) {
            v = vi.inflate(R.layout.market_layout_second_other_cell, null);

            holder = new ViewHolder();

            holder.textCode = (TextView) v.findViewById(R.id.market_layout_code);
            holder.textView01 = (TextView) v.findViewById(R.id.market_layout_cell01);
            holder.textView02 = (TextView) v.findViewById(R.id.market_layout_cell02);
            holder.textView03 = (TextView) v.findViewById(R.id.market_layout_cell03);
            holder.img = (ImageView) v.findViewById(R.id.market_layout_img);

            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        // item is final so the anonymous listeners can read its company list when clicked, not
        // only at bind time.
        final SectorGainer item = sectors.mSECTOR_GAINER.get(position);

        if (item != null) {
            holder.textCode.setText(item.mINDUSTRY_TYPE);
            holder.textView01.setText(MarketUtil.markePlusMinusStr(item.mSIGN) + item.mRATE);
            holder.textView01.setTextColor(MarketUtil.fluckTextColor(item.mSIGN));

            // A sector may list one company; the second column is then cleared.
            if (!item.mCOMPANIES.isEmpty()) {
                holder.textView02.setText(item.mCOMPANIES.get(0).mCDATA);
                holder.textView02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onFirstCodeClick(view, position, item.mCOMPANIES.get(0).mCODE);
                    }
                });

                // A sector with three or more companies still shows only the first two, and the
                // rest are never displayed.
                holder.textView03.setText(item.mCOMPANIES.size() > 1 ? item.mCOMPANIES.get(1).mCDATA : "");
                // The listener is cleared when there is no second company, so a recycled row
                // cannot report a click for a company this sector lacks.
                holder.textView03.setOnClickListener(item.mCOMPANIES.size() < 2 ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSecondCodeClick(view, position, item.mCOMPANIES.get(1).mCODE);
                    }
                });

                // Both company names take MarketUtil's color for an empty sign, not the sector's
                // sign color.
                holder.textView02.setTextColor(MarketUtil.fluckTextColor(""));
                holder.textView03.setTextColor(MarketUtil.fluckTextColor(""));
            } else {
                // With no companies, both columns are cleared and made unclickable, and their text
                // colors are left as they were.
                holder.textView02.setText("");
                holder.textView02.setOnClickListener(null);
                holder.textView03.setText("");
                holder.textView03.setOnClickListener(null);
            }

        }
        return v;
    }


    /**
     * Rows built here raise only first-code and second-code clicks, so this method has nothing to
     * forward.
     */
    @Override
    public void onCodeClick(View v, int position, String code) {

    }

    @Override
    public void onFirstCodeClick(View v, int position, String code) {
        // Passes the view, position and code to the context listener unchanged.
        listener.onFirstCodeClick(v, position, code);
    }

    @Override
    public void onSecondCodeClick(View v, int position, String code) {
        listener.onSecondCodeClick(v, position, code);
    }
}
