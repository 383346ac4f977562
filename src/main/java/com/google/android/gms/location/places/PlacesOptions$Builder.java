package com.google.android.gms.location.places;

public class PlacesOptions$Builder
{
    int zzaXn;
    
    public PlacesOptions$Builder() {
        this.zzaXn = 0;
    }
    
    /**
     * Each call returns a new instance holding the builder's current value, 0 by default.
     */
    public PlacesOptions build() {
        return new PlacesOptions(this);
    }
}
