/*
 * Generic click callback that receives the clicked view, its position and the item bound at that
 * position.
 */
package com.drabedex.android.songsfifty.adapter;

import android.view.View;

public interface OnItemClickCallback <T>{

    void onItemClick(View v, int pos, final T t);
}
