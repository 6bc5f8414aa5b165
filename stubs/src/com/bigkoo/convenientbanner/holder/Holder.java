/*
 * Stand-in for ConvenientBanner's page holder (com.bigkoo:convenientbanner, not served by any
 * registry), written from this app's callers only; not the real library.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /** Creates the page view; called once per page. */
    View createView(Context context);

    /** Fills the page view created by createView with the item at position. */
    void UpdateUI(Context context, int position, T data);
}
