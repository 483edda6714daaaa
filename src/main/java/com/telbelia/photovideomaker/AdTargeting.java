/*
 * Deprecated targeting type whose constructor takes a birthday, gender, content URLs, a test flag
 * and a location, and has an empty body.
 */
package com.telbelia.photovideomaker;

import android.location.Location;

import androidx.annotation.RecentlyNonNull;

import java.util.Date;
import java.util.Set;

@Deprecated
public class AdTargeting {
    public AdTargeting(@RecentlyNonNull Date birthday, @RecentlyNonNull Gender gender, @RecentlyNonNull Set<String> contentUrls, boolean isTest, @RecentlyNonNull Location location) {
    }
}
