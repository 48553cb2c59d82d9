package promo.badge;

import com.jalralix.threetiles.badge.view.badge.LtoBadgeView;

/**
 * The view component's injector for LtoBadgeView, as ViewComponentBase names it.
 */
public interface LtoBadgeComponent {
  void injectLtoBadgeView(LtoBadgeView view);
}
