package com.dradabex.parkpickerlzonenwien.dataprocessing;

/**
 * An enumeration to indicate the status of data processing by the used classes
 */
public enum Stat {
    SUCCESS, EXCEPTION, WARNING
}
