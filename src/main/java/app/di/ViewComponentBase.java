/*
 * View-scoped component built for one View at a time, with that view bound, as a child of the
 * activity component whose builder returns it. It fills the @Inject members of the game field,
 * tile, effect, badge, banner and refill views listed here, so each of those views must run its
 * inject method before reading an injected field. Because it sits under the activity scope, these
 * views see activity and singleton bindings but no fragment-scoped ones.
 */
package app.di;

import android.view.View;

import com.jalralix.threetiles.badge.view.badge.DailyWheelBadgeView;
import com.jalralix.threetiles.badge.view.badge.NorlaTixBadgeView;
import com.jalralix.threetiles.badge.view.badge.LtoBadgeView;
import com.jalralix.threetiles.badge.view.badge.TleEnterBadgeView;
import com.jalralix.threetiles.game.view.fieldview.GameView;
import com.jalralix.threetiles.game.view.fieldview.view.EffectsView;
import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView;
import com.jalralix.threetiles.game.view.view.InfinityLabelView;
import com.jalralix.threetiles.game.view.view.StoneDecorView;
import com.jalralix.threetiles.main.view.view.EnterTleBannerView;
import com.jalralix.threetiles.main.view.view.MetaImageView;
import com.jalralix.threetiles.view.refill.RefillView;

import app.fieldview.GameViewInjector;
import app.joker.animation.EffectsViewInjector;
import app.joker.animation.JokersAppearanceInjector;
import app.joker.animation.TileView;
import app.joker.animation.TileViewInjector;
import app.refill.InfinityLabelViewInjector;
import app.refill.StoneDecorViewComponent;
import dagger.BindsInstance;
import promo.badge.DailyWheelBadgeComponent;
import promo.badge.NorlaTixBadgeComponent;
import promo.badge.LtoBadgeComponent;
import promo.badge.TleEnterBadgeComponent;
import tle.refill.RefillViewInjector;

public abstract class ViewComponentBase implements DailyWheelBadgeComponent, NorlaTixBadgeComponent, LtoBadgeComponent, TleEnterBadgeComponent, GameViewInjector, EffectsViewInjector, JokersAppearanceInjector, TileViewInjector, InfinityLabelViewInjector, StoneDecorViewComponent, com.jalralix.threetiles.main.view.view.EnterTleBannerViewInjector, com.jalralix.threetiles.main.view.view.MetaImageViewInjector, RefillViewInjector, dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {

  /**
   * Fills the daily wheel badge's injected members.
   */
  @Override
  public abstract void injectDailyWheelBadgeView(DailyWheelBadgeView view);

  /**
   * Injects the effects view drawn over the game field.
   */
  @Override
  public abstract void injectEffectsView(EffectsView view);

  @Override
  public abstract void injectEnterTleBannerView(EnterTleBannerView view);

  /**
   * Injects the game field view before it reads its dependencies.
   */
  @Override
  public abstract void injectGameView(GameView view);

  /**
   * Fills the infinity label view's injected members.
   */
  @Override
  public abstract void injectInfinityLabelView(InfinityLabelView view);

  /**
   * Injects the jokers appearance view.
   */
  @Override
  public abstract void injectJokersAppearanceView(JokersAppearanceView view);

  /**
   * Fills the NorlaTix badge's injected members.
   */
  @Override
  public abstract void injectNorlaTixBadgeView(NorlaTixBadgeView view);

  @Override
  public abstract void injectLtoBadgeView(LtoBadgeView view);

  /**
   * Injects the meta image view.
   */
  @Override
  public abstract void injectMetaImageView(MetaImageView view);

  /**
   * Fills the refill view's injected members.
   */
  @Override
  public abstract void injectRefillView(RefillView view);

  /**
   * Injects the stone decor view.
   */
  @Override
  public abstract void injectStoneDecorView(StoneDecorView view);

  @Override
  public abstract void injectTileView(TileView view);

  /**
   * Fills the Tle enter badge's injected members.
   */
  @Override
  public abstract void injectTleEnterBadgeView(TleEnterBadgeView view);

  public interface ViewComponentBuilder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {

    @Override
    public dagger.hilt.android.components.ViewComponent build();

    /**
     * Binds the view so bindings in this scope can take it; it must be set before build().
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder view(@BindsInstance View view);
  }
}
