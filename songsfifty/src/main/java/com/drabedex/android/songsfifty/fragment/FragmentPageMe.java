/*
 * Builds the "me" screen. onCreateView inflates the layout and keeps the host activity as the
 * context. onActivityCreated, which the fragment lifecycle calls afterwards, wires five rows to
 * click listeners, and each of them opens an activity through that context.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabedex.android.songsfifty.R;

public class FragmentPageMe extends Fragment {

    /**
     * Both fields are set in onCreateView. onActivityCreated and the click listeners it creates
     * read them later, and the listeners use context to start activities.
     */
    View rootView;
    Context context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RelativeLayout rlMyFavorite = (RelativeLayout) rootView.findViewById(R.id.rl_my_fav);
        RelativeLayout rlMyDownload = (RelativeLayout) rootView.findViewById(R.id.rl_my_down);
        RelativeLayout rlRecentlyPlay = (RelativeLayout) rootView.findViewById(R.id.rl_recently_play);
        RelativeLayout rlMore = (RelativeLayout) rootView.findViewById(R.id.rl_more);//更多设置
        RelativeLayout rlPortrait = (RelativeLayout) rootView.findViewById(R.id.rl_user_portrait);
        // Each listener holds this fragment and reads its context when clicked, not when it is
        // created.
        rlPortrait.setOnClickListener(new MeUserClickListener(this));
        rlMyFavorite.setOnClickListener(new MeFavClickListener(this));
        rlMyDownload.setOnClickListener(new MeDownClickListener(this));
        rlRecentlyPlay.setOnClickListener(new MeRecentClickListener(this));
        rlMore.setOnClickListener(new MeMoreClickListener(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own top-level layout_ parameters are not resolved against
        // a container here; the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_me, null);
        this.context = getActivity();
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
