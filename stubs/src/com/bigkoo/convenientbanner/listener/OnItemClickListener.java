// Stand-in for Bigkoo's com.bigkoo.convenientbanner.listener.OnItemClickListener (no registry serves it).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
