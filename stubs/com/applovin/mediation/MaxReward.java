// Stand-in for AppLovin MAX (not served here): the reward a user earned.
package com.applovin.mediation;

public interface MaxReward {
}
