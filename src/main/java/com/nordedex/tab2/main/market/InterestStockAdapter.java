/*
 * Backs a list of saved stocks with two display modes. In normal mode each row shows the name, end
 * price, change and rate, formatted through MarketUtil. In edit mode each row shows a checkbox,
 * and checked rows also show a delete button. The hosting Context must implement
 * OnLisViewitemClickListener, which receives taps on the name together with the row position and
 * stock code. Check state is kept on each StockSearchItem's isChecked field, not on the views, and
 * deletion removes the code through InterestStockDAO and from mItemList before refreshing.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.stockitem.StockSearchItem;
import com.nordedex.tab2.dao.InterestStockDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InterestStockAdapter extends BaseAdapter implements OnLisViewitemClickListener {

    /**
     * Replaced in the constructor by the caller's list, which is then shared by reference;
     * removals made here change that same list.
     */
    public List<StockSearchItem> mItemList = new ArrayList<StockSearchItem>();

    private Context mContext;
    private LayoutInflater vi;
    private boolean isSelectedEditBtn;

    private OnLisViewitemClickListener listener;

    public InterestStockAdapter(Context context, List<StockSearchItem> ar) {
        mContext = context;
        mItemList = ar;
        // This cast throws ClassCastException when the context does not implement the listener
        // interface.
        listener = (OnLisViewitemClickListener) context;
        vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 편집버튼 클릭시
    public void setSelectedEditBtn(boolean isSelectedEditBtn) {
        // Only the flag is stored. Rows switch layout the next time getView runs for them, for
        // example after notifyDataSetChanged.
        this.isSelectedEditBtn = isSelectedEditBtn;
    }

    public void clearChoices() {
        // Clears isChecked on every item but does not notify the list, so rows on screen keep
        // their old look until they rebind.
        if (mItemList == null || mItemList.size() == 0) return;

        Iterator<StockSearchItem> iter = mItemList.iterator();

        while (iter.hasNext()) {
            StockSearchItem stockItem = iter.next();
            if (stockItem.isChecked == true) {
                stockItem.isChecked = false;
            }
        }

    }

    // 삭제 버튼 클릭 시
    public void deleteChoices(View v, int position) {
        if (mItemList == null || mItemList.size() == 0) return;
        // db 삭제

        InterestStockDAO deleteDb = new InterestStockDAO();
        // The stored entry is deleted first, by the code of the item at position, and the
        // in-memory removal follows.
        deleteDb.delete(mContext, mItemList.get(position).mCode);

        if (mItemList.get(position).mCode.compareTo("") != 0 || mItemList.get(position).mCode.length() != 0) {

            // The scan runs from the end and removes only the last entry whose code equals the
            // clicked item's code. With duplicate codes, the earlier entries stay in the list.
            for (int i = mItemList.size() - 1; i >= 0; i--) {
                if (mItemList.get(position).mCode.compareTo(mItemList.get(i).mCode) == 0) {
                    mItemList.remove(i);
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Deletes by code instead of by position; the list is refreshed even when no entry matched.
     */
    public void deleteChoices(String code) {
        if (mItemList == null || mItemList.size() == 0) return;
        // db 삭제

        InterestStockDAO deleteDb = new InterestStockDAO();
        deleteDb.delete(mContext, code);

            // Only the last entry with an equal code is removed, as in the overload above.
            for (int i = mItemList.size() - 1; i >= 0; i--) {
                if (code.compareTo(mItemList.get(i).mCode) == 0) {
                    mItemList.remove(i);
                    break;
                }
            }

            notifyDataSetChanged();

    }

    // 화면 바인드
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewholder;
        final StockSearchItem item;

        // Listeners are attached only when a row is first created and stay with the view as it is
        // recycled, so they read the current position from tags set on every bind.
        if (convertView == null) {
            view = vi.inflate(R.layout.market_stock_interest_cell, null);
            viewholder = new ViewHolder();
            viewholder.textView01 = (TextView) view.findViewById(R.id.market_search_code_cell);
            viewholder.textView02 = (TextView) view.findViewById(R.id.market_search_jisu_cell);
            viewholder.textView03 = (TextView) view.findViewById(R.id.market_search_junilbi_cell);
            viewholder.textView04 = (TextView) view.findViewById(R.id.market_search_daebi_cell);

            // 편집 시
            viewholder.checkBoxTv = (TextView) view.findViewById(R.id.interest_checkbox_edit_code_cell);
            viewholder.deleteBtn = (ImageButton) view.findViewById(R.id.interest_delete_btn);
            viewholder.img = (ImageView) view.findViewById(R.id.market_interest_img);

            // 편집 클릭시
            viewholder.selectChk = (CheckBox) view.findViewById(R.id.interest_checkbox);
            viewholder.selectChk.setClickable(true);
            // Keeping the checkbox unfocusable lets the list row itself still receive item clicks.
            viewholder.selectChk.setFocusable(false);

            viewholder.selectChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean checked) {
                    // Stores the check state on the item and refreshes the list, so the next bind
                    // shows the matching background and delete-button visibility.
                    // The row bound last is read from the tag, since recycled views keep this listener.
                    if (v.isChecked()) {
                        v.setChecked(true);
                        mItemList.get((Integer) v.getTag()).isChecked = true;
                        notifyDataSetChanged();
                    } else {
                        v.setChecked(false);
                        mItemList.get((Integer) v.getTag()).isChecked = false;
                        notifyDataSetChanged();
                    }
                }
            });


            viewholder.textView01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set at bind time, and the code of that entry
                    // is passed to the host.
                    listener.onCodeClick(v, (Integer) v.getTag(), mItemList.get((Integer) v.getTag()).mCode);
                }
            });

            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        // Tags are refreshed on every bind because the view's listeners were created for whatever
        // position the view first held.
        item = mItemList.get(position);
        viewholder.selectChk.setTag(position);
        viewholder.textView01.setTag(position);

        if (isSelectedEditBtn) {
            // The two sub-layouts are looked up by id on each bind rather than being cached in the
            // holder.
            view.findViewById(R.id.interest_checkbox_edit_layout).setVisibility(View.VISIBLE); // 편집 시
            view.findViewById(R.id.interest_defualt_cell_layout).setVisibility(View.GONE);

            if (item != null) {

                viewholder.checkBoxTv.setText(item.mName);
                viewholder.selectChk.setChecked(item.isChecked);

                // Checked items get the second drawable and a visible delete button. Unchecked
                // items get the first drawable, and their button is INVISIBLE, so it still keeps
                // its space in the row.
                if (item.isChecked) {
                    viewholder.selectChk.setBackgroundResource(R.drawable.market_bt_del_mo2);
                    viewholder.deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    viewholder.selectChk.setBackgroundResource(R.drawable.market_bt_del_mo1);
                    viewholder.deleteBtn.setVisibility(View.INVISIBLE);
                }
            }

            // This listener is replaced on each bind and captures this bind's item and position.
            // Tapping it deletes only if that item is checked at the moment of the tap.
            viewholder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isChecked) {
                        deleteChoices(view, position);
                    }
                }
            });

        } else {
            view.findViewById(R.id.interest_checkbox_edit_layout).setVisibility(View.GONE);// 편집 클릭 전
            view.findViewById(R.id.interest_defualt_cell_layout).setVisibility(View.VISIBLE);

            if (item != null) {
                // Every bind in normal mode resets isChecked on all items, so selections made in
                // edit mode are lost once any row is drawn outside edit mode.
                for (StockSearchItem items : mItemList) {
                    items.isChecked = false;
                }

                viewholder.textView01.setText(item.mName);

                String tmp = "";
                // Each value passes through getStringData before formatting: comma grouping for
                // prices and ratio formatting for the rate, which also gets a sign prefix from
                // markePlusMinusStr.
                tmp = MarketUtil.getStringData(item.mEndPrice);
                tmp = MarketUtil.makeStringWithComma(tmp);
                viewholder.textView02.setText(tmp);
                viewholder.textView02.setTextColor(MarketUtil.fluckTextColor(item.mSign));

                tmp = MarketUtil.getStringData(item.mChangePrice);
                tmp = MarketUtil.makeStringWithComma(tmp);
                viewholder.textView03.setText(tmp);
                viewholder.textView03.setTextColor(MarketUtil.fluckTextColor(item.mSign));

                tmp = MarketUtil.getStringData(item.mChangeRate);
                tmp = MarketUtil.makeStringWithRatio(tmp);
                viewholder.textView04.setText(MarketUtil.markePlusMinusStr(item.mSign)+tmp);
                viewholder.textView04.setTextColor(MarketUtil.fluckTextColor(item.mSign));

                MarketUtil.markeImgColor(item.mSign, viewholder.img);
            }
        }

        return view;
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
     * Unlike the positional overload, this returns the whole backing list.
     */
    public Object getItem() {
        return mItemList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onCodeClick(View v, int position, String code) {
        // Forwards the tap to the host context supplied in the constructor.
        listener.onCodeClick(v, position, code);
    }

    @Override
    public void onFirstCodeClick(View v, int position, String code) {

    }

    @Override
    public void onSecondCodeClick(View v, int position, String code) {

    }

    class ViewHolder {
        TextView textView01 = null;
        TextView textView02 = null;
        TextView textView03 = null;
        TextView textView04 = null;

        // 편집 클릭시
        TextView checkBoxTv = null;
        CheckBox selectChk = null;
        ImageButton deleteBtn = null;
        ImageView img = null;
    }
}
