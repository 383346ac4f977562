/*
 * Turns a catalog flag into a newly built PropertyHolder for that catalog, checking the three
 * CatalogFlags in turn.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing.model;

import com.dradabex.parkpickerlzonenwien.persistence.CatalogFlags;

public class PropertyHolderFactory {
    public PropertyHolder getPropertyHolderByCatalogFlag(int catalogFlag) {
        if (catalogFlag == CatalogFlags.ANRAINERPARKPLAETZE.getFlag())
            return new AnrainerparkplaetzePropertyHolder();
        else if (catalogFlag == CatalogFlags.BERECHTIGUNGSZONEN.getFlag())
            return new ParkpickerlberechtigungszonenPropertyHolder();
        else if (catalogFlag == CatalogFlags.GELTUNGSBEREICHE.getFlag())
            return new ParkpickerlgeltungsbereichePropertyHolder();

        // Any flag matching none of the three ends here instead of returning null.
        throw new UnsupportedOperationException("Unexisting PropertyHolder");
    }
}
