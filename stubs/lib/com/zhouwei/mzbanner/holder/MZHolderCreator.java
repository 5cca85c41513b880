// Stands in for the MZBannerView library's holder creator (com.zhouwei.mzbanner.holder), which no
// registry here serves. Makes one view holder per banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
