// Stand-in for com.amazon.aps.ads.model.ApsAdNetwork (Amazon Publisher Services): mediation networks.
package com.amazon.aps.ads.model;

public enum ApsAdNetwork {
    MAX
}
