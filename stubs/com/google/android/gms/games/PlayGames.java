// Stand-in for com.google.android.gms.games.PlayGames (Play Games Services v2), which Maven Central
// does not serve: hands out the sign-in and players clients the game calls. No Play Games service is
// on this machine: a local player, named after this machine's user, is signed in when the game asks for
// the interactive sign-in (the player's choice in the login dialog) and stays signed in until the process
// ends, as Play Games keeps a player signed in; until then no player is signed in.
package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayGames {
    private static volatile boolean signedIn;

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient() {
            @Override
            public Task<AuthenticationResult> isAuthenticated() {
                return Tasks.forResult(new AuthenticationResult(signedIn));
            }

            @Override
            public Task<AuthenticationResult> signIn() {
                signedIn = true;
                return Tasks.forResult(new AuthenticationResult(true));
            }
        };
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return () -> signedIn
            ? Tasks.forResult("local-" + System.getProperty("user.name"))
            : Tasks.forException(new IllegalStateException("No Play Games player signed in"));
    }
}
