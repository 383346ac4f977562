package com.dradabex.parkpickerlzonenwien.dataprocessing;

/**
 * Each catalog file has a matching MD5 file in the same directory. The tile URLs have no file
 * name; they are base addresses.
 */
public class UrlDefinitions {

    /**
     * The URL to the source file where Anrainerparkplaetze catalog data is downloaded
     */
    public static final String ANRAINERPARKPLAETZE_URL = "http://catalog-data.example/anrainerparkplaetze/anrainerparkplaetze.txt";

    /**
     * The URL to the source file where Berechtigungszonen catalog data is downloaded
     */
    public static final String BERECHTIGUNGSZONEN_URL = "http://catalog-data.example/parkpickerlberechtigungszonen/parkpickerlberechtigungszonen.txt";

    /**
     * The URL to the source file where Geltungsbereiche catalog data is downloaded
     */
    public static final String GELTUNGSBEREICHE_URL = "http://catalog-data.example/parkpickerlgeltungsbereiche/parkpickerlgeltungsbereiche.txt";

    /**
     * The URL to the source file where Anrainerparkplaetze MD5 check sums are downloaded
     */
    public static final String MD5_ANRAINERPARKPLAETZE_URL = "http://catalog-data.example/anrainerparkplaetze/anrainerparkplaetze_md5.txt";

    /**
     * The URL to the source file where Berechtigungszonen MD5 check sums are downloaded
     */
    public static final String MD5_BERECHTIGUNGSZONEN_URL = "http://catalog-data.example/parkpickerlberechtigungszonen/parkpickerlberechtigungszonen_md5.txt";

    /**
     * The URL to the source file where Geltungsbereiche MD5 check sums are downloaded
     */
    public static final String MD5_GELTUNGSBEREICHE_URL = "http://catalog-data.example/parkpickerlgeltungsbereiche/parkpickerlgeltungsbereiche_md5.txt";

    // Map tiles
    /**
     * The URL to the map tile-server for Berechtigungszonen data
     */
    public static final String TILE_BERECHTIGUNGSZONEN_URL = "http://catalog-data.example/parkpickerlberechtigungszonentiles";

    /**
     * The URL to the map tile-server for Geltungsbereiche data
     */
    public static final String TILE_GELTUNGSBEREICHE_URL = "http://catalog-data.example/parkpickerlgeltungsbereichetiles";
}
