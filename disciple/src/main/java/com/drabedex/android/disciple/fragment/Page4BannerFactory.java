/*
 * A BannerFactory for page 4; createBanner delegates to the typed createBannerView.
 */
package com.drabedex.android.disciple.fragment;

import com.drabedex.android.disciple.banner.BannerFactory;
import com.drabedex.android.disciple.banner.BannerView2;

class Page4BannerFactory implements BannerFactory {
    final FragmentPage4 page;

    Page4BannerFactory(FragmentPage4 fragmentPage4) {
        this.page = fragmentPage4;
    }

    @Override
	public Object createBanner() {
        return createBannerView();
    }

    /**
     * Each call builds a new BannerView2; none is cached.
     */
    public BannerView2 createBannerView() {
        return new BannerView2();

    }
}
