package com.dradabex.transferobjects.app.properties;

/**
 * Property names of an Anrainerparkplaetze catalog record, as name() gives them.
 */
public enum AnrainerparkplaetzeProperties {
    ADRESSE,
    AUSNAHME_TXT,
    STELLPL_ANZ,
    WEITERE_INF
}
