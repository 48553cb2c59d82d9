package promo.badge;

import com.jalralix.threetiles.badge.view.badge.TleEnterBadgeView;

/**
 * The view component's injector for TleEnterBadgeView, as ViewComponentBase names it.
 */
public interface TleEnterBadgeComponent {
  void injectTleEnterBadgeView(TleEnterBadgeView view);
}
