/*
 * Shows a grid of age entries read from the database where states is 0. The same list is given to
 * the adapter and to the click listener, so grid positions map onto the listener's entries.
 */
package com.drabedex.android.disciple.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.adapter.AgeListAdapter;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.AgeEntity;

import java.util.List;

public class FragmentPage2 extends Fragment {
    View view;
    GridView grid;
    AgeListAdapter adapter;

    //重写方法

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.faragment_page2, null);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        grid = (GridView) view.findViewById(R.id.gv);
        initGrid();
    }

    //逻辑事务

    /**
     * fragment入口数据源
     */
    public void initGrid() {
        // The selection is passed as a raw where-clause string.
        List<AgeEntity> listData = DatabaseFacade.getAges(getActivity(), " states = 0 ");
        // With an empty result no adapter is built, so the grid gets whatever adapter holds, null
        // on the first call.
        if (listData.size() > 0) {
            adapter = new AgeListAdapter(getActivity(), listData);
        }
        grid.setAdapter(adapter);
        // The listener gets the list itself even when it is empty, so clicks and grid rows share
        // the same data.
        grid.setOnItemClickListener(new Page2ItemClickListener(this, listData));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
