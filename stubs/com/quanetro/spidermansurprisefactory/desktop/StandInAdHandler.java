/*
 * Stand-in for the phone's ad service, which can't be had on the desktop: it shows no ad and only
 * logs that an interstitial would be shown here.
 */
package com.quanetro.spidermansurprisefactory.desktop;

import com.badlogic.gdx.Gdx;
import com.quanetro.spidermansurprisefactory.AdHandler;

public class StandInAdHandler implements AdHandler {

    @Override
    public void showInterestial() {
        Gdx.app.log("AdHandler", "interstitial shown");
    }
}
