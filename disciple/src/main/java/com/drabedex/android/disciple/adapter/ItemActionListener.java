/*
 * Callback for an action on a list item, given the view, its position and the item.
 */
package com.drabedex.android.disciple.adapter;

import android.view.View;

public interface ItemActionListener<T> {
    void onItemAction(View view, int position, T item);
}
