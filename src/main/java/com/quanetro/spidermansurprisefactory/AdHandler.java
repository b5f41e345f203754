package com.quanetro.spidermansurprisefactory;

/**
 * Shows the platform's interstitial ads; the start hands one in.
 */
public interface AdHandler {

    /**
     * The game screen asks for one when it shows and again after each toy.
     */
    void showInterestial();
}
