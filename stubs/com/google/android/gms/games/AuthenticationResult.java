// Stand-in for com.google.android.gms.games.AuthenticationResult (Play Games Services v2), which Maven
// Central does not serve: only the member the game calls.
package com.google.android.gms.games;

public final class AuthenticationResult {
    private final boolean authenticated;

    public AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
