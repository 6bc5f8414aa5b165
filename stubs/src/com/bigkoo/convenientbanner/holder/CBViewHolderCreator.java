/*
 * Stand-in for ConvenientBanner's holder factory (com.bigkoo:convenientbanner, not served by any
 * registry), written from this app's callers only; not the real library.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    /** Returns a new holder; called once per banner page. */
    H createHolder();
}
