/*
 * Maps each of the three catalog kinds to a fixed single-character code returned by getFlag.
 */
package com.dradabex.parkpickerlzonenwien.persistence;

public enum CatalogFlags {
    ANRAINERPARKPLAETZE('A'),
    GELTUNGSBEREICHE('G'),
    BERECHTIGUNGSZONEN('B');

    private final char flag;

    CatalogFlags(char flag) {
        this.flag = flag;
    }

    public char getFlag() {
        return this.flag;
    }
}
