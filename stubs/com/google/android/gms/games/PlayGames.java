// Stand-in for com.google.android.gms.games.PlayGames (Play Games Services v2), which Maven Central
// does not serve: hands out the sign-in and players clients the game calls. No Play Games service is
// on this machine, so no player is ever signed in.
package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayGames {
    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient() {
            @Override
            public Task<AuthenticationResult> isAuthenticated() {
                return Tasks.forResult(new AuthenticationResult(false));
            }

            @Override
            public Task<AuthenticationResult> signIn() {
                return Tasks.forResult(new AuthenticationResult(false));
            }
        };
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return () -> Tasks.forException(new IllegalStateException("No Play Games player signed in"));
    }
}
