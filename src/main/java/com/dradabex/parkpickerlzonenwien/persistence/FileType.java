/*
 * Names the app-private files that PersistenceManager reads and writes; getFileName gives the
 * exact name passed to openFileInput and openFileOutput and matched against Context.fileList.
 */
package com.dradabex.parkpickerlzonenwien.persistence;

public enum FileType {

    /**
     * Each constant needs its own name without path separators, because Android's private file
     * calls reject separators and two constants sharing a name would share one file.
     */
    MD5_ANRAINERPARKPLAETZE("com.dradabex.parkpickerlzonenwien.md5_anrainerparkplaetze"),
    MD5_GELTUNGSBEREICHE("com.dradabex.parkpickerlzonenwien.md5_geltungsbereiche"),
    MD5_BERECHTIGUNGSZONEN("com.dradabex.parkpickerlzonenwien.md5_berechtigungszonen"),
    ANRAINERPARKPLAETZE("com.dradabex.parkpickerlzonenwien.anrainerparkplaetze"),
    GELTUNGSBEREICHE("com.dradabex.parkpickerlzonenwien.geltungsbereiche"),
    BERECHTIGUNGSZONEN("com.dradabex.parkpickerlzonenwien.berechtigungszonen"),
    CATALOGS("com.dradabex.parkpickerlzonenwien.catalogs"),
    CAMERA_POSITION("com.dradabex.parkpickerlzonenwien.cameraposition"),
    SETTINGS_MAPTYPE("com.dradabex.parkpickerlzonenwien.maptype"),
    GPS_FRAGMENT_STATUS("com.dradabex.parkpickerlzonenwien.gpsfragmentstatus"),
    CONSENT_POLICY_STATUS("com.dradabex.parkpickerlzonenwien.consentpolicy");

    private final String fileName;

    FileType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return this.fileName;
    }
}
