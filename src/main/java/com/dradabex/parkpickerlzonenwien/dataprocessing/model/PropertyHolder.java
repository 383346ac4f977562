/*
 * Defines what one catalog implements so that calling code can fetch, checksum, label and title it
 * without knowing which catalog it is.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing.model;

import com.dradabex.parkpickerlzonenwien.persistence.FileType;

import java.util.Map;

public interface PropertyHolder {
    FileType getFileMarker();
    int getHandlerFlag();
    int getIconResource();
    FileType getMD5Marker();
    Map<String, Integer> getObjectProperties();
    int getTitleProperty();
}
