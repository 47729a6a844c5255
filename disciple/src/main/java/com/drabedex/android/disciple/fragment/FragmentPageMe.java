/*
 * Shows the personal page. onCreateView inflates the layout and keeps the host activity as the
 * context. The fragment lifecycle calls onActivityCreated after that, and it wires five rows to
 * listeners that each start an activity through that context.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabedex.android.disciple.R;

public class FragmentPageMe extends Fragment {

	/**
	 * Set in onCreateView; onActivityCreated looks up the rows in it, so it must be filled by
	 * inflation first.
	 */
	View rootView;
	/**
	 * The row listeners read this when clicked, to build and start their intents.
	 */
	Context context;
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        RelativeLayout myfavRow = (RelativeLayout) rootView.findViewById(R.id.myfav_row_holder);
        RelativeLayout mydownRow = (RelativeLayout) rootView.findViewById(R.id.mydown_row_holder);
        RelativeLayout recentlyPlayRow = (RelativeLayout) rootView.findViewById(R.id.recently_row_holder);
        RelativeLayout moreRow = (RelativeLayout) rootView.findViewById(R.id.more_row_holder);
        RelativeLayout userRow=(RelativeLayout) rootView.findViewById(R.id.user_row_holder);
      
        userRow.setOnClickListener(new OpenUserActivityListener(this));
        myfavRow.setOnClickListener(new OpenMyFavActivityListener(this));
        mydownRow.setOnClickListener(new OpenMyDownActivityListener(this));
        recentlyPlayRow.setOnClickListener(new OpenRecentlyPlayActivityListener(this));
        moreRow.setOnClickListener(new OpenMoreActivityListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, no container supplies layout params for the inflated root view.
		rootView = inflater.inflate(R.layout.fragment_pageme, null);
		context=getActivity();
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
