// Stand-in for com.google.android.gms.games.PlayersClient (Play Games Services v2), which Maven Central
// does not serve: only the member the game calls.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface PlayersClient {
    Task<String> getCurrentPlayerId();
}
