/*
 * Immutable options for a places API, built through the nested Builder: build passes the builder
 * to the package-private constructor, which copies zzaXn and leaves both string fields null.
 */
package com.google.android.gms.location.places;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Api;

public final class PlacesOptions implements Api.ApiOptions.Optional {
    @Nullable
    public final String zzaXl;
    @Nullable
    public final String zzaXm;
    public final int zzaXn;

    PlacesOptions(final Builder builder) {
        // The builder carries no string values, so both stay unset.
        this.zzaXl = null;
        this.zzaXm = null;
        this.zzaXn = builder.zzaXn;
    }

    public static class Builder
    {
        int zzaXn;
        
        public Builder() {
            // Defaults to 0, and Builder declares no method that changes it.
            this.zzaXn = 0;
        }
        
        public PlacesOptions build() {
            return new PlacesOptions(this);
        }
    }
}
