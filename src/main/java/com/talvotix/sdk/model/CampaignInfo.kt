/*
 * Holds one campaign's targeting by subscription, in-app, authorization and paying status, plus
 * its events, placements and impression, click, purchase, referrer and grant limits.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.PurchaseLimits
import com.talvotix.sdk.model.internal.ReferrerLimits

data class CampaignInfo(
	val name: String,
	val subscriptionStatus: CampaignSubscriptionStatus,
	val inAppStatus: CampaignInAppStatus,
	val authorizationStatus: CampaignAuthorizationStatus,
	val payingStatus: CampaignPayingStatus,

	val events: List<Event>,
	val placements: List<String>,
	val impressionLimit: ImpressionLimit,
	val clickLimit: Int?,

	val purchaseLimits: PurchaseLimits,
	val referrerLimits: ReferrerLimits,

	val rewardGrantLimits: GrantLimits,
	val bonusGrantLimits: GrantLimits,
)
