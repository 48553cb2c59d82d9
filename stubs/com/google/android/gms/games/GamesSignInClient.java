// Stand-in for com.google.android.gms.games.GamesSignInClient (Play Games Services v2), which Maven
// Central does not serve: only the members the game calls.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface GamesSignInClient {
    Task<AuthenticationResult> isAuthenticated();

    Task<AuthenticationResult> signIn();
}
