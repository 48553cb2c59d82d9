/*
 * Maps fourteen worker class names to their generated assisted factories through Dagger
 * multibinding, with one abstract @Binds method per worker, so Dagger files the parameter's own
 * binding under the key and no method body is needed. The keys are plain strings that the compiler
 * never checks against the classes, so renaming or moving a worker means changing its key too, or
 * no factory answers that name. Dagger rejects two bindings with the same key at build time.
 */
package app.di;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import com.jalralix.threetiles.notifications.chest.ChestNotificationWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.custom_locals.CustomLocalNotificationWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.dailywheel.DailyWheelNotificationWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.evening.EveningNotificationWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.free_boosters_on_exit.FreeBoostersOnExitWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.ixrerio.CustomIxreRioNotificationWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.morning.MorningNotificationWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.nextSeasonClose.NextSeasonCloseWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.notStartPlaying.NotStartPlayingWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.subscription_gift.SubscriptionGiftNotificationWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.tleAlmostEnded.TleAlmostEndedWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.tleLevelUnlocked.TleLevelUnlockedWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.tleStarted.LocalTleStartedWorker_AssistedFactory;
import com.jalralix.threetiles.notifications.tutorNotFinished.TutorNotFinishedWorker_AssistedFactory;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * The @HiltWorker workers' assisted factories, in the map HiltWorkerFactory reads, keyed by the
 * worker's class name as WorkManager passes it.
 */
@Module
public interface WorkerModules {
  /**
   * The methods follow the workers' simple names in alphabetical order; map order plays no part in
   * lookup, so a new binding may go anywhere.
   */
  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.chest.ChestNotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindChestNotificationWorker(ChestNotificationWorker_AssistedFactory factory);

  /**
   * The key's package segment is ixrerio in lower case while the class spells IxreRio; keys match
   * case by case, so copy the package exactly.
   */
  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.ixrerio.CustomIxreRioNotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindCustomIxreRioNotificationWorker(CustomIxreRioNotificationWorker_AssistedFactory factory);

  /**
   * The package custom_locals keeps its underscore and plural, unlike the class name CustomLocal.
   */
  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.custom_locals.CustomLocalNotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindCustomLocalNotificationWorker(CustomLocalNotificationWorker_AssistedFactory factory);

  /**
   * The wildcard return type lets every factory, whatever worker it builds, fit the map's single
   * value type.
   */
  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.dailywheel.DailyWheelNotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindDailyWheelNotificationWorker(DailyWheelNotificationWorker_AssistedFactory factory);

  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.evening.EveningNotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindEveningNotificationWorker(EveningNotificationWorker_AssistedFactory factory);

  /**
   * The package free_boosters_on_exit and the class name spell the same words differently, and the
   * key follows the package as written.
   */
  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.free_boosters_on_exit.FreeBoostersOnExitWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindFreeBoostersOnExitWorker(FreeBoostersOnExitWorker_AssistedFactory factory);

  /**
   * LocalTleStartedWorker sits in the package tleStarted, so its key can't be built from the class
   * name alone.
   */
  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.tleStarted.LocalTleStartedWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindLocalTleStartedWorker(LocalTleStartedWorker_AssistedFactory factory);

  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.morning.MorningNotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindMorningNotificationWorker(MorningNotificationWorker_AssistedFactory factory);

  /**
   * Mixed-case packages such as nextSeasonClose must keep their capitals in the key.
   */
  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.nextSeasonClose.NextSeasonCloseWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindNextSeasonCloseWorker(NextSeasonCloseWorker_AssistedFactory factory);

  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.notStartPlaying.NotStartPlayingWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindNotStartPlayingWorker(NotStartPlayingWorker_AssistedFactory factory);

  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.subscription_gift.SubscriptionGiftNotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindSubscriptionGiftNotificationWorker(SubscriptionGiftNotificationWorker_AssistedFactory factory);

  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.tleAlmostEnded.TleAlmostEndedWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindTleAlmostEndedWorker(TleAlmostEndedWorker_AssistedFactory factory);

  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.tleLevelUnlocked.TleLevelUnlockedWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindTleLevelUnlockedWorker(TleLevelUnlockedWorker_AssistedFactory factory);

  /**
   * Adding a worker takes one more method like this, keyed by the class's full name and taking its
   * generated _AssistedFactory.
   */
  @Binds
  @IntoMap
  @StringKey("com.jalralix.threetiles.notifications.tutorNotFinished.TutorNotFinishedWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bindTutorNotFinishedWorker(TutorNotFinishedWorker_AssistedFactory factory);

}
