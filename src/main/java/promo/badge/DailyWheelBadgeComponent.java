package promo.badge;

import com.jalralix.threetiles.badge.view.badge.DailyWheelBadgeView;

/**
 * The view component's injector for DailyWheelBadgeView, as ViewComponentBase names it.
 */
public interface DailyWheelBadgeComponent {
  void injectDailyWheelBadgeView(DailyWheelBadgeView view);
}
