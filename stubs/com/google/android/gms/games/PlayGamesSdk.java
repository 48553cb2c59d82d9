// Stand-in for com.google.android.gms.games.PlayGamesSdk (Play Games Services v2), which Maven Central
// does not serve: only the member the game calls.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
    }
}
