package tle.refill;

import com.jalralix.threetiles.view.refill.RefillView;

/**
 * The view component's injector for RefillView, as ViewComponentBase names it.
 */
public interface RefillViewInjector {
  void injectRefillView(RefillView view);
}
