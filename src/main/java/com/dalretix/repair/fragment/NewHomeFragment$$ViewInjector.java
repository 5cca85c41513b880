/*
 * Binds NewHomeFragment's layout views to its fields and wires its click handlers through
 * ButterKnife's Finder. inject first lets the BaseFragment injector bind the base fields, then
 * looks up each id in source. Required lookups throw when the view is absent, while the title
 * image is optional and may be left null. Every click passes through a DebouncingOnClickListener
 * into onClick, onViewClicked(View) or the no-argument onViewClicked, which either switch on the
 * view id or open a fixed screen. reset clears the nine fields set here and leaves the listeners
 * on the views.
 */
package com.dalretix.repair.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalretix.repair.R;

public class NewHomeFragment$$ViewInjector<T extends com.dalretix.repair.fragment.NewHomeFragment> extends com.dalretix.repair.base.BaseFragment$$ViewInjector<T> {
  /**
   * target is final because each listener reads it when a click arrives, long after inject
   * returns. The description strings only feed Finder's error message when a view is missing or of
   * the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector runs first so the base fragment's fields are bound from the same source
    // before this class adds its own.
    super.inject(finder, target, source);

    View view;
    // The QR icon is both a field and a click source. A tap runs onClick first, which has no case
    // for this id and does nothing, then onViewClicked, which opens the order QR screen.
    view = finder.findRequiredView(source, R.id.iv_qr, "method 'onClick' and method 'onViewClicked'");
    target.ivQr = finder.castView(view, R.id.iv_qr, "field 'ivQr'");
    // ButterKnife's debouncing listener ignores any debounced click that arrives before the
    // re-enable step queued by the previous click has run, so a fast double tap acts only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          target.onViewClicked(p0);
        }
      });
    target.fiveZeroItemRecycler = finder.castView(finder.findRequiredView(source, R.id.five_zero_item_recycler, "field 'fiveZeroItemRecycler'"), R.id.five_zero_item_recycler, "field 'fiveZeroItemRecycler'");
    target.pageIndicatorView = finder.castView(finder.findRequiredView(source, R.id.picture_popup_preview_pageIndicatorView, "field 'pageIndicatorView'"), R.id.picture_popup_preview_pageIndicatorView, "field 'pageIndicatorView'");
    // Looked up with findOptionalView, so titleImg is left null instead of throwing when the
    // layout has no such view.
    target.titleImg = finder.castView(finder.findOptionalView(source, R.id.base_ui_title_title_img, null), R.id.base_ui_title_title_img, "field 'titleImg'");
    target.homePageview = finder.castView(finder.findRequiredView(source, R.id.mz_view_pager, "field 'homePageview'"), R.id.mz_view_pager, "field 'homePageview'");
    target.addressTxt = finder.castView(finder.findRequiredView(source, R.id.company_address, "field 'addressTxt'"), R.id.company_address, "field 'addressTxt'");
    target.nameTxt = finder.castView(finder.findRequiredView(source, R.id.company_name, "field 'nameTxt'"), R.id.company_name, "field 'nameTxt'");
    // mLine is a plain View, so no castView is needed; the fragment slides it sideways as the
    // function row scrolls.
    target.mLine = finder.findRequiredView(source, R.id.main_line, "field 'mLine'");
    target.flViewpagerBg = finder.castView(finder.findRequiredView(source, R.id.fl_viewpager_bg, "field 'flViewpagerBg'"), R.id.fl_viewpager_bg, "field 'flViewpagerBg'");
    // Only onClick handles this id, and there it just logs an analytics event.
    view = finder.findRequiredView(source, R.id.ft_fragment_home_service_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ft_fragment_home_workorder_look_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This and each following binding up to the red/black banner go into onViewClicked(View),
    // which picks the action from view.getId(). A new button added here needs a matching case
    // there, or the tap falls to the empty default.
    view = finder.findRequiredView(source, R.id.Technical_approval, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.Logistics_order_search, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_fragment_home_dalretix_e_recommend_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_tjgc, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_etc, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_fragment_home_zx_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_fragment_home_mot_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab1, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ft_fragment_home_inout_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_repair_lingliao, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_fragment_home_jubao_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_fragment_home_zhuanjia_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ft_fragment_new_home_zixun, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ft_fragment_new_home_guzhang, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hkhy, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ejtg, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The red/black banner calls the argument-less onViewClicked, which always opens the sorts
    // list with type 0, whatever part of the banner was tapped.
    view = finder.findRequiredView(source, R.id.black_red, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * The base reset runs first, then only the fields are nulled. The views keep their click
   * listeners, and the fragment re-injects its cached root view in onCreateView and onResume to
   * restore the fields.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.ivQr = null;
    target.fiveZeroItemRecycler = null;
    target.pageIndicatorView = null;
    target.titleImg = null;
    target.homePageview = null;
    target.addressTxt = null;
    target.nameTxt = null;
    target.mLine = null;
    target.flViewpagerBg = null;
  }
}
