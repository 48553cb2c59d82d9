package promo.badge;

import com.jalralix.threetiles.badge.view.badge.NorlaTixBadgeView;

/**
 * The view component's injector for NorlaTixBadgeView, as ViewComponentBase names it.
 */
public interface NorlaTixBadgeComponent {
  void injectNorlaTixBadgeView(NorlaTixBadgeView view);
}
