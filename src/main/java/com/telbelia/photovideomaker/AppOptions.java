/*
 * Holds the seven identifiers an AppRegistry app is created with, as final strings fixed at
 * construction.
 */
package com.telbelia.photovideomaker;

/**
 * The identifiers an AppRegistry app is set up with (the role of FirebaseOptions).
 */
public final class AppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String gaTrackingId;
    public final String gcmSenderId;
    public final String storageBucket;
    public final String projectId;

    /**
     * Arguments are stored as given, in this order, with no checks, so a null value is kept as
     * null.
     */
    public AppOptions(String applicationId, String apiKey, String databaseUrl, String gaTrackingId,
                      String gcmSenderId, String storageBucket, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.gaTrackingId = gaTrackingId;
        this.gcmSenderId = gcmSenderId;
        this.storageBucket = storageBucket;
        this.projectId = projectId;
    }
}
