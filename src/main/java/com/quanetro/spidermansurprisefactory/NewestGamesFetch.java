package com.quanetro.spidermansurprisefactory;

import com.quanetro.spidermansurprisefactory.elements.Banner;

/**
 * Fetches the maker's newest games and puts their banners into the two header tables; the start
 * hands one in.
 */
public interface NewestGamesFetch {

    /**
     * Fills the two given tables; the header rotation ends with newestGameTable, then
     * newGamesTable.
     */
    void fetchGamesAndPutInHeader(String gameName, Banner newGamesTable, Banner newestGameTable);
}
