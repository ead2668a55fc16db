/*
 * Shows a photo grid under a large main image and opens a detail dialog from either one.
 * onCreateView inflates layout_photo, setUI looks up both views, and setEvent then binds the
 * adapter and listeners, so setEvent must run after setUI. A tap on the main image opens the
 * dialog at index 0, and a tap on grid cell p opens it at p + 1, both passing the adapter's full
 * item list.
 */
package com.nordedex.tab2.main.newslayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.main.GridPhotoAdapter;

import java.util.ArrayList;

public class Layout_photo extends Fragment {

    public static final String layoutType = "Layout_detail";
    private GridView mGridView;
    private ImageView mMainImage;

    public Layout_photo() {
    }

    public static Fragment newInstance() {
        Layout_photo f = new Layout_photo();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_photo, container, false);
        setUI(v);
        setEvent();
        return v;
    }

    public void setUI(View v) {
        mGridView = (GridView)v.findViewById(R.id.gridview);
        mMainImage = (ImageView)v.findViewById(R.id.photo_main_image);
    }

    public void setEvent() {

        // The adapter is built with the application context, not the activity, together with the
        // cell layout it inflates.
        mGirdPhotoAdapter = new GridPhotoAdapter(getActivity().getApplicationContext(), R.layout.layout_photo_grid_item);
        mGridView.setAdapter(mGirdPhotoAdapter);
        mGridView.setOnItemClickListener(onGridListener);
        // getItemAtPosition(0) returns the adapter's first item; the cast requires it to be an
        // Integer drawable resource id.
        mMainImage.setImageResource((Integer) mGridView.getItemAtPosition(0));
        mMainImage.setOnClickListener(mClickListener);
    }

    void showDialog(ArrayList<?> array, int position) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // addToBackStack lets Back undo this transaction, closing the dialog.
        ft.addToBackStack(null);

        // Create and show the dialog.
        Layout_photo_detail newFragment = Layout_photo_detail.newInstance((ArrayList) array, position);
        newFragment.show(ft, "dialog");
    }

    public GridPhotoAdapter mGirdPhotoAdapter;
    public AdapterView.OnItemClickListener onGridListener =  new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v,
                                int position, long id) {
            ArrayList<?> getItem = (ArrayList<?>) mGirdPhotoAdapter.getItem();

            // The offset is applied here: grid position 0 opens the dialog at 1, and position 4
            // opens it at 5.
            showDialog(getItem, position + 1);

        }
    };
    public View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            showDialog((ArrayList<?>) mGirdPhotoAdapter.getItem(), 0);
        }
    };
}
