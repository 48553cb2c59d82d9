/*
 * Sets the analytics field of a SharingResultReceiver from one Dagger provider: create and the
 * constructor store the provider, and injectMembers fetches a tracker on each call and writes it
 * through injectAnalytics, which also works on its own.
 */
package com.jalralix.threetiles.sharing;

import app.analytics.AnalyticsTracker;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class SharingResultReceiver_MembersInjector implements MembersInjector<SharingResultReceiver> {
  public final Provider<AnalyticsTracker> analyticsProvider;

  public SharingResultReceiver_MembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SharingResultReceiver> create(
      Provider<AnalyticsTracker> analyticsProvider) {
    return new SharingResultReceiver_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SharingResultReceiver instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(SharingResultReceiver instance,
      AnalyticsTracker analytics) {
    // Writes the field directly, so analytics must not be private in SharingResultReceiver.
    instance.analytics = analytics;
  }
}
