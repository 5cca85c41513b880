/*
 * Fills a BaseFragment's four view fields from its layout by id, and reset clears them again;
 * findRequiredView throws if an id is absent from the layout.
 */
package com.dalretix.repair.base;

import butterknife.ButterKnife;

import com.dalretix.repair.R;

/**
 * Binds the title, message, content and load views that every fragment layout holds.
 */
public class BaseFragment$$ViewInjector<T extends com.dalretix.repair.base.BaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // castView also checks that the title view is a TextView, while the other three views stay
    // plain Views.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.base_ui_title_text, "field 'titleText'"), R.id.base_ui_title_text, "field 'titleText'");
    target.msgLayout = finder.findRequiredView(source, R.id.base_ui_title_msg_layout, "field 'msgLayout'");
    target.containLayout = finder.findRequiredView(source, R.id.base_contain_layout, "field 'containLayout'");
    target.loadLayout = finder.findRequiredView(source, R.id.base_load_layout, "field 'loadLayout'");
  }

  /**
   * Nulling the fields stops the fragment from holding views that have been torn down.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.msgLayout = null;
    target.containLayout = null;
    target.loadLayout = null;
  }
}
