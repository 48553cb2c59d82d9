// Stand-in for com.applovin.mediation.MaxError (AppLovin MAX): code and message of a failed load or show.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
