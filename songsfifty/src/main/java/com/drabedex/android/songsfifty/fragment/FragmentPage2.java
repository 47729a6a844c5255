/*
 * Fills a grid with age entries loaded from the database through DatabaseFacade, limited to rows
 * where states is 0. onActivityCreated must find the grid before loadAges runs. The pause and
 * resume hooks only pass through to the base class.
 */
package com.drabedex.android.songsfifty.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.adapter.AgeAdapter;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.AgeEntity;

import java.util.List;

public class FragmentPage2 extends Fragment {
    View rootView;
    GridView gridView;
    AgeAdapter adapter;

    public void loadAges() {
        List<AgeEntity> ageList = DatabaseFacade.queryAges(getActivity(), " states = 0 ");
        // An adapter is built only for a non-empty result; otherwise the grid gets whatever
        // adapter was kept before, which is null on first load.
        if (ageList.size() > 0) {
            adapter = new AgeAdapter(getActivity(), ageList);
        }
        gridView.setAdapter(adapter);
        // The listener gets the same list that was queried, so a clicked position indexes into the
        // rows the adapter shows.
        gridView.setOnItemClickListener(new Page2ItemClickListener(this, ageList));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView = (GridView) rootView.findViewById(R.id.song_grid);
        loadAges();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_classify, null);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
