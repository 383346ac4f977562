/*
 * Describes the Anrainerparkplaetze catalog to generic code through PropertyHolder. It gives the
 * catalog's data and MD5 FileTypes, its catalog flag, and a map from transfer-object property
 * names to label string resources, built once in the constructor.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing.model;

import com.dradabex.parkpickerlzonenwien.R;
import com.dradabex.parkpickerlzonenwien.persistence.CatalogFlags;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;
import com.dradabex.transferobjects.app.properties.AnrainerparkplaetzeProperties;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnrainerparkplaetzePropertyHolder implements PropertyHolder {

    /**
     * LinkedHashMap keeps insertion order, so iterating yields the four properties in the order
     * initProperties adds them.
     */
    private Map<String, Integer> anrainerparkplaetzeProperties = new LinkedHashMap<>();

    public AnrainerparkplaetzePropertyHolder() {
        this.initProperties();
    }

    private void initProperties() {
        anrainerparkplaetzeProperties.put(AnrainerparkplaetzeProperties.ADRESSE.toString(), R.string.anrainerparkplaetze_adresse);
        anrainerparkplaetzeProperties.put(AnrainerparkplaetzeProperties.AUSNAHME_TXT.toString(), R.string.anrainerparkplaetze_ausnahme);
        anrainerparkplaetzeProperties.put(AnrainerparkplaetzeProperties.STELLPL_ANZ.toString(), R.string.anrainerparkplaetze_stellplatzanzahl);
        anrainerparkplaetzeProperties.put(AnrainerparkplaetzeProperties.WEITERE_INF.toString(), R.string.anrainerparkplaetze_weitereinfo);
    }

    @Override
    public FileType getFileMarker() {
        return FileType.ANRAINERPARKPLAETZE;
    }

    @Override
    public int getHandlerFlag() {
        return CatalogFlags.ANRAINERPARKPLAETZE.getFlag();
    }

    @Override
    public int getIconResource() {
        return -1;
    }

    /**
     * Pairs with getFileMarker: this MD5_ variant is the FileType HttpClient uses to fetch the
     * checksum file for the same catalog.
     */
    @Override
    public FileType getMD5Marker() {
        return FileType.MD5_ANRAINERPARKPLAETZE;
    }

    @Override
    public Map<String, Integer> getObjectProperties() {
        // Hands out the holder's own map, so a change made by one caller is visible to later
        // callers of this instance.
        return this.anrainerparkplaetzeProperties;
    }

    @Override
    public int getTitleProperty() {
        // This is a single string resource id, not a key of the property map.
        return R.string.anrainerparkplaetze_objektbezeichnung;
    }
    
}
