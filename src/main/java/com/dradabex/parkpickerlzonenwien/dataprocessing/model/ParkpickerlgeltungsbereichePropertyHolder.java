/*
 * Describes the Geltungsbereiche catalog for generic catalog handling. It gives the FileTypes that
 * download its data and checksum, its catalog flag, its title resource, and a two-entry map of
 * property names to label resources filled by the constructor.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing.model;

import com.dradabex.parkpickerlzonenwien.R;
import com.dradabex.parkpickerlzonenwien.persistence.CatalogFlags;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;
import com.dradabex.transferobjects.app.properties.ParkpickerlgeltungsbereicheProperties;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParkpickerlgeltungsbereichePropertyHolder implements PropertyHolder {

    /**
     * LinkedHashMap makes BEZEICHNUNG precede WEBLINK_1 on iteration, matching the put order in
     * initProperties.
     */
    private Map<String, Integer> geltungsbereicheProperties = new LinkedHashMap<>();

    public ParkpickerlgeltungsbereichePropertyHolder() {
        this.initProperties();
    }

    private void initProperties() {
        geltungsbereicheProperties.put(ParkpickerlgeltungsbereicheProperties.BEZEICHNUNG.toString(), R.string.parkpickerlgeltungsbereiche_bezeichnung);
        geltungsbereicheProperties.put(ParkpickerlgeltungsbereicheProperties.WEBLINK_1.toString(), R.string.parkpickerlgeltungsbereiche_weblink);
    }

    @Override
    public FileType getFileMarker() {
        return FileType.GELTUNGSBEREICHE;
    }

    @Override
    public int getHandlerFlag() {
        // This is the same flag that PropertyHolderFactory checks to construct this class.
        return CatalogFlags.GELTUNGSBEREICHE.getFlag();
    }

    @Override
    public int getIconResource() {
        return -1;
    }

    @Override
    public FileType getMD5Marker() {
        return FileType.MD5_GELTUNGSBEREICHE;
    }

    @Override
    public Map<String, Integer> getObjectProperties() {
        // The live map is returned, so edits made through it change what this instance reports
        // afterwards.
        return this.geltungsbereicheProperties;
    }

    @Override
    public int getTitleProperty() {
        return R.string.parkpickerlgeltungsbereiche_objektbezeichnung;
    }
    
}
