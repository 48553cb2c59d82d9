/*
 * Dagger members injector that fills three fields of a JokersAppearanceView from providers.
 * injectMembers asks each provider for a value in a fixed order: EvbeZaManager, then
 * ProductBonusController, then SoundEffectPlayer. It writes each value into the matching field
 * through a static helper. Those helpers can also be called alone to set a single field.
 */
package app.joker.animation;

import com.jalralix.threetiles.game.view.fieldview.view.JokersAppearanceView;

import com.jalralix.threetiles.inapps.ProductBonusController;

import dagger.internal.Provider;
import evbeza.EvbeZaManager;
import app.sound.SoundEffectPlayer;
import dagger.MembersInjector;

public final class JokersAppearanceView_MembersInjector implements MembersInjector<JokersAppearanceView> {
  public final Provider<EvbeZaManager> streakManagerProvider;

  public final Provider<ProductBonusController> productBonusControllerProvider;

  public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

  public JokersAppearanceView_MembersInjector(
      Provider<EvbeZaManager> streakManagerProvider,
      Provider<ProductBonusController> productBonusControllerProvider,
      Provider<SoundEffectPlayer> soundEffectPlayerProvider) {
    this.streakManagerProvider = streakManagerProvider;
    this.productBonusControllerProvider = productBonusControllerProvider;
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
  }

  /**
   * Static factory that only calls the constructor and returns the instance typed as
   * MembersInjector.
   */
  public static MembersInjector<JokersAppearanceView> create(
      Provider<EvbeZaManager> streakManagerProvider,
      Provider<ProductBonusController> productBonusControllerProvider,
      Provider<SoundEffectPlayer> soundEffectPlayerProvider) {
    return new JokersAppearanceView_MembersInjector(streakManagerProvider, productBonusControllerProvider, soundEffectPlayerProvider);
  }

  @Override
  public void injectMembers(JokersAppearanceView instance) {
    // Each provider's get() runs on every injection, so whether two views receive the same object
    // depends on how that provider is bound.
    injectStreakManager(instance, streakManagerProvider.get());
    injectProductBonusController(instance, productBonusControllerProvider.get());
    injectSoundEffectPlayer(instance, soundEffectPlayerProvider.get());
  }

  public static void injectStreakManager(JokersAppearanceView instance,
      EvbeZaManager streakManager) {
    // Assigns the field directly, overwriting any value already present.
    instance.streakManager = streakManager;
  }

  public static void injectProductBonusController(JokersAppearanceView instance,
      ProductBonusController productBonusController) {
    instance.productBonusController = productBonusController;
  }

  public static void injectSoundEffectPlayer(JokersAppearanceView instance,
      SoundEffectPlayer soundEffectPlayer) {
    instance.soundEffectPlayer = soundEffectPlayer;
  }
}
