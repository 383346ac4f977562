package com.dradabex.transferobjects.app.properties;

/**
 * Property names of a Geltungsbereiche catalog record, as name() gives them.
 */
public enum ParkpickerlgeltungsbereicheProperties {
    BEZEICHNUNG,
    WEBLINK_1
}
