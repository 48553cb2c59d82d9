package app.refill;

import com.jalralix.threetiles.game.view.view.InfinityLabelView;

/**
 * The view component's injector for InfinityLabelView, as ViewComponentBase names it.
 */
public interface InfinityLabelViewInjector {
  void injectInfinityLabelView(InfinityLabelView view);
}
