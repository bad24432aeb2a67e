/*
 * Shows one category's images in a three-column grid. The category name comes from the "Title"
 * argument set by DPSTAtusPreviewFragment, is used to query the database, and the resulting list
 * is passed to GridSubPagerAdapter.
 */
package com.mimeren.bestloveframes.fragment.DPStatus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;

import java.util.ArrayList;

public class GlobalFragment extends Fragment {
    RecyclerView mainPip,RecyclerLiveWallpaper;
    AppPrefs appPrefs;
    DatabaseAdapter databaseAdapter;
    GridLayoutManager gridLayoutManager;

    public GridSubPagerAdapter gridAdapter;
    RelativeLayout adViewContainer;
    ArrayList<PhotoFrameBeans> arrayList;
    AdView adView;
    ArrayList<Integer> stack;
    /**
     * Static, so every instance shares one value, and the most recently created tab overwrites it.
     */
    private static String name;
    public static Bundle bundle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_dp_status, container, false);
        try {
            findControls(view);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * If reading the arguments or the query throws, the error is printed and the grid below is
     * still set up with whatever arrayList holds.
     */
    private void findControls(View view) {
        mainPip = (RecyclerView) view.findViewById(R.id.mainPip);
        appPrefs =new AppPrefs(getActivity());
        databaseAdapter = new DatabaseAdapter(getActivity());
        try {
            Bundle bundle = getArguments();
            name = bundle.getString("Title").toString();
            arrayList=new ArrayList<>();
            arrayList.addAll(databaseAdapter.getAllOurStoreThemeData(name));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Three columns per row.
        gridLayoutManager=new GridLayoutManager(getActivity(),3);
        mainPip.setLayoutManager(gridLayoutManager);
        gridAdapter = new GridSubPagerAdapter(getActivity(),arrayList);
        mainPip.setAdapter(gridAdapter);
        stack = new ArrayList<>();
    }
}
