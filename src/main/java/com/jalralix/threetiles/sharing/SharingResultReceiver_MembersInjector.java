package com.jalralix.threetiles.sharing;

import app.analytics.AnalyticsTracker;

import gt.f;

import us.b_2;

public final class SharingResultReceiver_MembersInjector implements b_2<SharingResultReceiver> {
  public final f<AnalyticsTracker> analyticsProvider;

  public SharingResultReceiver_MembersInjector(f<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static b_2<SharingResultReceiver> create(
      f<AnalyticsTracker> analyticsProvider) {
    return new SharingResultReceiver_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SharingResultReceiver instance) {
    // Asks the provider again on every call; nothing is cached in this injector.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(SharingResultReceiver instance,
      AnalyticsTracker analytics) {
    // Writes the field directly, so it must stay visible to this package.
    instance.analytics = analytics;
  }
}
