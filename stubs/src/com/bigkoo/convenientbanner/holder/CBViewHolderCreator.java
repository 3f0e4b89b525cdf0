// Stand-in for Bigkoo's com.bigkoo.convenientbanner.holder.CBViewHolderCreator (no registry serves it).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
