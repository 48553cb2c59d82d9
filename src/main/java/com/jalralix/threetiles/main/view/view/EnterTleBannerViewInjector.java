package com.jalralix.threetiles.main.view.view;

/**
 * The view component's injector for EnterTleBannerView, as ViewComponentBase names it.
 */
public interface EnterTleBannerViewInjector {
  void injectEnterTleBannerView(EnterTleBannerView view);
}
