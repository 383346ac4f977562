package com.androidmapsextensions;

/**
 * Stand-in for the maps extensions' ClusteringSettings (Google's map renderer cannot run here):
 * the stand-in map does not cluster markers.
 */
public class ClusteringSettings {
}
