/*
 * Supplies the rows of a list of market index quotes, each showing trade date and time, a display
 * name, the last value, the change and the rate. The constructor keeps the caller's list by
 * reference, so later edits to that list show up once the list view rebinds. getView inflates the
 * cell layout only when no recycled view is given and keeps its child views in a ViewHolder tag.
 * It then fills them from the list entry at that position. Symbols in a fixed set get Korean
 * display names, and any other symbol is shown as it is.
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
import com.nordedex.tab2.core.vo.market.Data;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {

    protected Context mContext = null;
    protected LayoutInflater mLayout;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list; getCount
     * calls size() on it, so passing a null list makes getCount throw.
     */
    public List<Data> mItemList = new ArrayList<Data>();

    public HorizontalListViewAdapter(Context c, List<Data> array) {
        mContext = c;
        // The inflater is fetched once here so every getView call can reuse it.
        mLayout  = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemList = array;
    }

    @Override
    public int getCount() {
        // The count is the list size, so getView is asked only for positions 0 through size minus
        // one.
        return mItemList.size();
    }

    @Override
    public Object getItem(int pos) {
        // The adapter does not expose items through this method; getView reads mItemList directly.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // The row id is the position itself, so ids shift when entries are inserted or removed
        // ahead of a row.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder = null;

        // A null convertView means the list has no recycled row to offer, so the layout is
        // inflated and its six child views are looked up once. The holder is stored as the view's
        // tag so later binds of this view skip findViewById.
        if(convertView == null) {
            // Inflating with no parent leaves the root element's layout_ attributes unapplied.
            convertView = mLayout.inflate(R.layout.marcket_stock_cell, null);
            viewholder = new ViewHolder();

            viewholder.cellDate = (TextView)convertView.findViewById(R.id.stock_cell_date);
            viewholder.cellCode = (TextView)convertView.findViewById(R.id.stock_cell_code);
            viewholder.cellImg = (ImageView)convertView.findViewById(R.id.stock_cell_img);
            viewholder.cellJunilbi = (TextView)convertView.findViewById(R.id.stock_cell_junilbi);
            viewholder.cellPrice =   (TextView)convertView.findViewById(R.id.stock_cell_price);
            viewholder.cellDaebi =   (TextView)convertView.findViewById(R.id.stock_cell_daebi);


            convertView.setTag(viewholder);
        } else {
            // A recycled row carries the holder that was tagged on it when it was inflated.
            viewholder = (ViewHolder)convertView.getTag();
        }

        // This is skipped only when a recycled view has no holder in its tag.
        if(viewholder != null){
            Data obj = mItemList.get(position);
            // For a null entry nothing is rebound, so a recycled row keeps showing the text of
            // whatever row it last displayed.
            if(obj != null) {
                String tmpCodeName = "";
                    // The symbol is compared case-insensitively against a fixed list of codes, and
                    // the first match wins. For example, "dax" matches "DAX" and the row shows its
                    // Korean label, while an unknown symbol such as "XYZ" falls through to the
                    // final else and is shown unchanged. A null mSYMBOL throws here.
                    if(obj.mSYMBOL.compareToIgnoreCase("KOSPI") == 0) {
                        tmpCodeName = "한국 코스피";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("KOSDAQ") == 0) {
                        tmpCodeName = "한국 코스닥";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("NIKKEI") == 0) {
                        tmpCodeName = "일본 닛케이225";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("SHIDX") == 0) {
                        tmpCodeName = "중국 상해 종합";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("SZIDX") == 0) {
                        tmpCodeName = "중국 심천 종합";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("HANGSE") == 0) {
                        tmpCodeName = "홍콩 항셍";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("HSCEI") == 0) {
                        tmpCodeName = "홍콩 항셍 H";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("WEIGHT") == 0) {
                        tmpCodeName = "대만 가권";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("ASX") == 0) {
                        tmpCodeName = "호주 ASX";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("BOMBAY") == 0) {
                        tmpCodeName = "인도 봄베이30";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("STRAT") == 0) {
                        tmpCodeName = "싱가포르 STI";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("SETIND") == 0) {
                        tmpCodeName = "태국 SET";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("FTSE") == 0) {
                        tmpCodeName = "영국 FTSE 100";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("CAC40") == 0) {
                        tmpCodeName = "프랑스 CAC40";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("DAX") == 0) {
                        tmpCodeName = "독일 DAX30";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("RTSI") == 0) {
                        tmpCodeName = "러시아 RTSI";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("ZALSH") == 0) {
                        tmpCodeName = "남아공 All Share";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("DJIA") == 0) {
                        tmpCodeName = "미국 다우산업";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("NASDAQ") == 0) {
                        tmpCodeName = "미국 나스닥종합";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("SP500") == 0) {
                        tmpCodeName = "미국 S&P500";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("PSEMICON") == 0) {
                        tmpCodeName = "미국 필라델피아 반도체";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("NSDQF") == 0) {
                        tmpCodeName = "미국 나스닥 100선물";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("SPF") == 0) {
                        tmpCodeName = "미국 S&P500 선물";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("TSE300") == 0) {
                        tmpCodeName = "캐나다 S&P TSX";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("BOVES") == 0) {
                        tmpCodeName = "브라질 BOVESPA";
                    }
                    else if(obj.mSYMBOL.compareToIgnoreCase("IPCC") == 0) {
                        tmpCodeName = "멕시코 IPC";
                    }
                    else {
                        tmpCodeName = obj.mSYMBOL;
                    }

                // Date and time are joined with one space; Java string concatenation renders a
                // null field as the text "null".
                viewholder.cellDate.setText(obj.mTRADEDATE+" "+obj.mTRADETIME);
                viewholder.cellCode.setText(tmpCodeName);

                // Price, change and rate are shown as the stored strings with no formatting, and
                // all three take their color from the same mSIGN so they always match.
                viewholder.cellPrice.setText(obj.mLAST);
                viewholder.cellPrice.setTextColor(MarketUtil.fluckTextColor(obj.mSIGN));

                viewholder.cellJunilbi.setText(obj.mCHANGE);
                viewholder.cellJunilbi.setTextColor(MarketUtil.fluckTextColor(obj.mSIGN));

                viewholder.cellDaebi.setText(obj.mRATE);
                viewholder.cellDaebi.setTextColor(MarketUtil.fluckTextColor(obj.mSIGN));

                // The arrow or indicator image is chosen from the same sign value as the text
                // colors.
                MarketUtil.markeImgColor(obj.mSIGN, viewholder.cellImg);
            }
        }


        return convertView;
    }


    /**
     * Holds one row's child views; as a non-static inner class each holder is tied to the adapter
     * instance that created it.
     */
    public class ViewHolder {
        public TextView cellDate=null;
        public TextView cellCode=null;
        public ImageView cellImg=null;
        public TextView cellJunilbi=null;
        public TextView cellPrice=null;
        public TextView cellDaebi=null;
    }
}
