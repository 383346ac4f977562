/*
 * Keeps all parsed catalog data in process-wide static fields: one list of map shapes per catalog,
 * a map of which catalog flags finished loading, a list of flags still scheduled, the chosen Mode,
 * and two MD5 strings per catalog. Loaders add items with addItem under a catalog flag, register
 * work with scheduleCatalog, remove it with finishedProcessingOf, and record success with
 * setLoadedComplete. Readers query hasScheduledCatalogs, isLoadedComplete and the list getters.
 * Flags arrive as char in some methods and int in others, and every access to loadedCompleteMap
 * uses int, so both paths hit the same Integer keys. Getters hand out the live collections, not
 * copies.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing.model;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedPolygonOptions;
import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedPolylineOptions;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;
import com.dradabex.parkpickerlzonenwien.persistence.CatalogFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A class that utilizes methods for holding the parsed data of catalogs retrieved from API.
 */
@SuppressLint("UseSparseArrays")
public class DataHolder {
    // All catalog items are stored in Lists, one per catalog
    private static List<ExtendedPolygonOptions> berechtigungszonenItemList = new LinkedList<>();
    /**
     * Geltungsbereiche and Berechtigungszonen share ExtendedPolygonOptions, so
     * addItem(ExtendedPolygonOptions, char) chooses between these two lists by flag alone.
     */
    private static List<ExtendedPolygonOptions> geltungsbereicheItemList = new LinkedList<>();
    /**
     * Anrainerparkplaetze items are polylines, the only type that goes through the other addItem
     * overload.
     */
    private static List<ExtendedPolylineOptions> anrainerparkplaetzeItemList = new LinkedList<>();

    /**
     * Contains entries regarding catalogs that are successfully loaded
     */
    private static Map<Integer, Boolean> loadedCompleteMap = new HashMap<>();

    /**
     * List of catalogs scheduled for processing
     */
    private static List<Character> scheduledFlags = new ArrayList<>(3);

    /**
     * Stores the user chosen Map-mode for later re-usage
     */
    private static Mode mode;

    // Define String fields for holding MD5 check sums
    private static String md5AnrainerparkplaetzeCurrent = "";
    /**
     * clear() resets all six MD5 strings to the empty string. The ByFlag getters also return the
     * empty string for an unrecognised flag, so an empty result does not tell those two cases
     * apart.
     */
    private static String md5BerechtigungszonenCurrent = "";
    private static String md5GeltungsbereicheCurrent = "";

    private static String md5AnrainerparkplaetzeLatest = "";
    private static String md5BerechtigungszonenLatest = "";
    private static String md5GeltungsbereicheLatest = "";

    private static Logger logger = new Logger(DataHolder.class.getSimpleName());

    /**
     * A flag matching neither polygon catalog drops the item without any error or log entry.
     */
    public static void addItem(ExtendedPolygonOptions newItem, char catalogFlag) {
        // Add Parkpickerlberechtigungszonen data to its List in DataHolder if sent char
        // value matches the Berechtigungszonen flag.
        if (catalogFlag == CatalogFlags.BERECHTIGUNGSZONEN.getFlag()) {
            berechtigungszonenItemList.add(newItem);
            // Data of type Parkpickerlgeltungsbereiche is added to its List variant as well
        } else if (catalogFlag == CatalogFlags.GELTUNGSBEREICHE.getFlag()) {
            geltungsbereicheItemList.add(newItem);
        }
    }

    /**
     * Only the Anrainerparkplaetze flag stores the item; any other flag ignores it.
     */
    public static void addItem(ExtendedPolylineOptions newItem, char catalogFlag) {
        if (catalogFlag == CatalogFlags.ANRAINERPARKPLAETZE.getFlag()) {
            anrainerparkplaetzeItemList.add(newItem);
        }
    }

    /**
     * Resets everything except mode, which keeps the last value passed to setMode.
     */
    public static void clear() {
        logger.log("clearing all data...", LogController.isLoggingEnabled(), Log.DEBUG);
        scheduledFlags.clear();
        loadedCompleteMap.clear();
        berechtigungszonenItemList.clear();
        geltungsbereicheItemList.clear();
        anrainerparkplaetzeItemList.clear();
        md5BerechtigungszonenCurrent = "";
        md5GeltungsbereicheCurrent = "";
        md5AnrainerparkplaetzeCurrent = "";
        md5BerechtigungszonenLatest = "";
        md5GeltungsbereicheLatest = "";
        md5AnrainerparkplaetzeLatest = "";
    }

    /**
     * Unlike clear(), this leaves scheduledFlags and the MD5 strings untouched, and an
     * unrecognised flag changes nothing.
     */
    public static void clear(char fileFlag) {
        if (fileFlag == CatalogFlags.BERECHTIGUNGSZONEN.getFlag()) {
            logger.log("clearing berechtigungszonen...", LogController.isLoggingEnabled(), Log.DEBUG);
            berechtigungszonenItemList.clear();
            removeFromLoadedCompleteMap(fileFlag);
        } else if (fileFlag == CatalogFlags.GELTUNGSBEREICHE.getFlag()) {
            logger.log("clearing geltungsbereiche...", LogController.isLoggingEnabled(), Log.DEBUG);
            geltungsbereicheItemList.clear();
            removeFromLoadedCompleteMap(fileFlag);
        } else if (fileFlag == CatalogFlags.ANRAINERPARKPLAETZE.getFlag()) {
            logger.log("clearing anrainerparkplaetze...", LogController.isLoggingEnabled(), Log.DEBUG);
            anrainerparkplaetzeItemList.clear();
            removeFromLoadedCompleteMap(fileFlag);
        }
    }

    public static void finishedProcessingOf(char catalog) {
        logger.log("finishedProcessingOf(" + catalog + ")", LogController.isLoggingEnabled(), Log.DEBUG);
        // The cast to Character selects List.remove(Object). Without it, the char would widen to
        // int and remove(int) would treat the flag's numeric value as a list position. Only the
        // first matching entry is removed, so a catalog scheduled twice stays scheduled after one
        // call.
        scheduledFlags.remove((Character) catalog);
    }

    /**
     * Returns the live list. Adding to it bypasses addItem's flag check, and a later clear empties
     * the list the caller holds.
     */
    public static List<ExtendedPolylineOptions> getAnrainerparkplaetzeItems() {
        return anrainerparkplaetzeItemList;
    }

    public static List<ExtendedPolygonOptions> getBerechtigungszonenItemList() {
        return berechtigungszonenItemList;
    }

    public static List<ExtendedPolygonOptions> getGeltungsbereicheItemList() {
        return geltungsbereicheItemList;
    }

    public static String getMd5AnrainerparkplaetzeCurrent() {
        return md5AnrainerparkplaetzeCurrent;
    }

    public static String getMd5AnrainerparkplaetzeLatest() {
        return md5AnrainerparkplaetzeLatest;
    }

    public static String getMd5BerechtigungszonenCurrent() {
        return md5BerechtigungszonenCurrent;
    }

    public static String getMd5BerechtigungszonenLatest() {
        return md5BerechtigungszonenLatest;
    }

    public static String getMd5CurrentByFlag(int catalogFlag) {
        logger.log("getMd5CurrentByFlag(" + catalogFlag+ ")", LogController.isLoggingEnabled(), Log.DEBUG);
        // Checks the three flags in order and falls back to the empty string for any other value.
        return catalogFlag == CatalogFlags.ANRAINERPARKPLAETZE.getFlag() ? md5AnrainerparkplaetzeCurrent :
                catalogFlag == CatalogFlags.BERECHTIGUNGSZONEN.getFlag() ? md5BerechtigungszonenCurrent :
                        catalogFlag == CatalogFlags.GELTUNGSBEREICHE.getFlag() ? md5GeltungsbereicheCurrent : "";
    }

    public static String getMd5GeltungsbereicheCurrent() {
        return md5GeltungsbereicheCurrent;
    }

    public static String getMd5GeltungsbereicheLatest() {
        return md5GeltungsbereicheLatest;
    }

    public static String getMd5LatestByFlag(int catalogFlag) {
        logger.log("getMd5LatestByFlag(" + catalogFlag+ ")", LogController.isLoggingEnabled(), Log.DEBUG);
        return catalogFlag == CatalogFlags.ANRAINERPARKPLAETZE.getFlag() ? md5AnrainerparkplaetzeLatest :
                catalogFlag == CatalogFlags.BERECHTIGUNGSZONEN.getFlag() ? md5BerechtigungszonenLatest :
                        catalogFlag == CatalogFlags.GELTUNGSBEREICHE.getFlag() ? md5GeltungsbereicheLatest : "";
    }

    public static Mode getMode() {
        return mode;
    }

    public static List<ExtendedPolygonOptions> getPolygonItems() {
        // Any mode other than GELTUNGSBEREICHE selects the Berechtigungszonen list, including a
        // null mode before setMode is first called.
        return mode == Mode.GELTUNGSBEREICHE ? geltungsbereicheItemList : berechtigungszonenItemList;
    }

    public static List<Character> getScheduledFlags() {
        return scheduledFlags;
    }

    /**
     * Stays true while any flag added by scheduleCatalog has not yet been removed by
     * finishedProcessingOf, or until clear() runs.
     */
    public static boolean hasScheduledCatalogs() {
        logger.log("hasScheduledCatalogs()", LogController.isLoggingEnabled(), Log.DEBUG);
        return scheduledFlags.size() > 0;
    }

    /**
     * Only counts entries, not their values, so after setLoadedComplete(flag, false) this still
     * returns true.
     */
    public static boolean isAnyCatalogLoadedComplete() {
        // Returns true if at least one catalog is available (a catalog's entry is removed
        // by method clear(char fileFlag))
        return !DataHolder.loadedCompleteMap.isEmpty();
    }

    public static boolean isLoadedComplete(int catalogFlag) {
        logger.log("isLoadedComplete(" + catalogFlag + ")", LogController.isLoggingEnabled(), Log.DEBUG);
        Boolean isLoadedComplete = DataHolder.loadedCompleteMap.get(catalogFlag);
        // A flag that was never set, or was removed by clear(char), has no entry. The null check
        // turns that into false instead of a NullPointerException from unboxing.
        return isLoadedComplete != null && isLoadedComplete;
    }

    private static void removeFromLoadedCompleteMap(char catalogFlag) {
        logger.log("removeFromLoadedCompleteMap()", LogController.isLoggingEnabled(), Log.DEBUG);
        // The char is cast to int so that it boxes to Integer. A Character key would never equal
        // the Integer keys stored by setLoadedComplete, and the entry would stay.
        Boolean isLoadedComplete = loadedCompleteMap.get((int) catalogFlag);

        // In case this catalog has previously been flagged, remove its entry
        if (isLoadedComplete != null) {
            logger.log("removing " + isLoadedComplete + "...", LogController.isLoggingEnabled(), Log.DEBUG);
            loadedCompleteMap.remove((int) catalogFlag);
        }
    }

    public static void scheduleCatalog(char catalogFlag) {
        logger.log("scheduleCatalog(" + catalogFlag + ")", LogController.isLoggingEnabled(), Log.DEBUG);
        // There is no duplicate check: a flag scheduled twice needs two finishedProcessingOf calls
        // to clear it.
        scheduledFlags.add(catalogFlag);
    }

    /**
     * Sets the entry for a specific catalog, in order to indicate whether loading of that catalog
     * has been finished successfully.
     *
     * @param catalogFlag The flag of the catalog which has been processed
     * @param isLoadedComplete Whether the catalog has been loaded completely
     */
    public static void setLoadedComplete(int catalogFlag, boolean isLoadedComplete) {
        logger.log("setLoadedComplete(" + catalogFlag + ")", LogController.isLoggingEnabled(), Log.DEBUG);
        // Overwrites any earlier entry for the flag; storing false still keeps an entry in the
        // map.
        DataHolder.loadedCompleteMap.put(catalogFlag, isLoadedComplete);
    }

    public static void setMd5AnrainerparkplaetzeCurrent(String md5AnrainerparkplaetzeCurrent) {
        DataHolder.md5AnrainerparkplaetzeCurrent = md5AnrainerparkplaetzeCurrent;
    }

    public static void setMd5AnrainerparkplaetzeLatest(String md5AnrainerparkplaetzeLatest) {
        DataHolder.md5AnrainerparkplaetzeLatest = md5AnrainerparkplaetzeLatest;
    }

    public static void setMd5BerechtigungszonenCurrent(String md5BerechtigungszonenCurrent) {
        DataHolder.md5BerechtigungszonenCurrent = md5BerechtigungszonenCurrent;
    }

    public static void setMd5BerechtigungszonenLatest(String md5BerechtigungszonenLatest) {
        DataHolder.md5BerechtigungszonenLatest = md5BerechtigungszonenLatest;
    }

    public static void setMd5GeltungsbereicheCurrent(String md5GeltungsbereicheCurrent) {
        DataHolder.md5GeltungsbereicheCurrent = md5GeltungsbereicheCurrent;
    }

    public static void setMd5GeltungsbereicheLatest(String md5GeltungsbereicheLatest) {
        DataHolder.md5GeltungsbereicheLatest = md5GeltungsbereicheLatest;
    }

    public static void setMode(Mode mode) {
        DataHolder.mode = mode;
    }
    
}
