/*
 * BannerFactory for FragmentPage4 that returns a new, default-constructed BannerItem on every
 * call, so no two callers share an item.
 */
package com.drabedex.android.songsfifty.fragment;

import com.drabedex.android.songsfifty.banner.BannerFactory;
import com.drabedex.android.songsfifty.banner.BannerItem;

class Page4BannerFactory implements BannerFactory {
    final FragmentPage4 owner;

    Page4BannerFactory(FragmentPage4 owner) {
        this.owner = owner;
    }

    @Override
    public BannerItem createBannerItem() {
        return new BannerItem();
    }

}
