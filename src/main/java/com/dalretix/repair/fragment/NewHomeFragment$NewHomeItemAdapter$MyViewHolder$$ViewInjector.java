/*
 * Fills the four child views of one function-row item into its MyViewHolder: icon, name, count
 * badge and the clickable item layout. Every lookup is required, so an item layout missing any of
 * these ids throws while the holder is created. reset nulls the same four fields.
 */
package com.dalretix.repair.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalretix.repair.R;

public class NewHomeFragment$NewHomeItemAdapter$MyViewHolder$$ViewInjector<T extends com.dalretix.repair.fragment.NewHomeFragment.NewHomeItemAdapter.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_home_item_icon, "field 'iconImg'");
    target.iconImg = finder.castView(view, R.id.iv_home_item_icon, "field 'iconImg'");
    view = finder.findRequiredView(source, R.id.tv_home_item_name, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.tv_home_item_name, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.tv_message_number, "field 'numTxt'");
    target.numTxt = finder.castView(view, R.id.tv_message_number, "field 'numTxt'");
    view = finder.findRequiredView(source, R.id.ll_home_item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.ll_home_item_layout, "field 'itemLayout'");
  }

  /**
   * This injector has no base injector, so unlike the fragment's reset there is no super call.
   */
  @Override public void reset(T target) {
    target.iconImg = null;
    target.nameTxt = null;
    target.numTxt = null;
    target.itemLayout = null;
  }
}
