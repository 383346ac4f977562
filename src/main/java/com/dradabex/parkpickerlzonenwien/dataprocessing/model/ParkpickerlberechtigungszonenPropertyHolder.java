/*
 * Supplies the PropertyHolder description of the Berechtigungszonen catalog. It gives FileType
 * BERECHTIGUNGSZONEN for the data and MD5_BERECHTIGUNGSZONEN for its checksum, the matching
 * catalog flag, and an ordered two-entry map from property names to label resources.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing.model;

import com.dradabex.parkpickerlzonenwien.R;
import com.dradabex.parkpickerlzonenwien.persistence.CatalogFlags;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;
import com.dradabex.transferobjects.app.properties.ParkpickerlberechtigungszonenProperties;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParkpickerlberechtigungszonenPropertyHolder implements PropertyHolder {
    
    /**
     * Insertion order is kept, so BEZEICHNUNG comes before WEBLINK_1 whenever the map is iterated.
     */
    private Map<String, Integer> berechtigungszonenProperties = new LinkedHashMap<>();

    public ParkpickerlberechtigungszonenPropertyHolder() {
        this.initProperties();
    }

    private void initProperties() {
        berechtigungszonenProperties.put(ParkpickerlberechtigungszonenProperties.BEZEICHNUNG.toString(), R.string.parkpickerlberechtigungszonen_bezeichnung);
        berechtigungszonenProperties.put(ParkpickerlberechtigungszonenProperties.WEBLINK_1.toString(), R.string.parkpickerlberechtigungszonen_weblink);
    }

    @Override
    public FileType getFileMarker() {
        return FileType.BERECHTIGUNGSZONEN;
    }

    @Override
    public int getHandlerFlag() {
        // Returns the same flag that PropertyHolderFactory checks to construct this class, so the
        // lookup round-trips.
        return CatalogFlags.BERECHTIGUNGSZONEN.getFlag();
    }

    @Override
    public int getIconResource() {
        return -1;
    }

    @Override
    public FileType getMD5Marker() {
        return FileType.MD5_BERECHTIGUNGSZONEN;
    }

    @Override
    public Map<String, Integer> getObjectProperties() {
        // Returns the field itself rather than a copy. Each new holder from PropertyHolderFactory
        // has its own map.
        return this.berechtigungszonenProperties;
    }

    @Override
    public int getTitleProperty() {
        return R.string.parkpickerlberechtigungszonen_objektbezeichnung;
    }
    
}
