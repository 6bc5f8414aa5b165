/*
 * Stand-in for ConvenientBanner's page click listener (com.bigkoo:convenientbanner, not served by
 * any registry), written from this app's callers only; not the real library.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index in the list passed to ConvenientBanner.setPages. */
    void onItemClick(int position);
}
