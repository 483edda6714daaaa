/*
 * Holds four push credentials and turns them into AppOptions. isValid() needs both the application
 * id and the sender id. toFirebaseOptions() requires the application id and keeps a non-empty api
 * key and project id, passing empty ones as null.
 */
package com.yandex.appmetrica.push.firebase.impl;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.telbelia.photovideomaker.AppOptions;
import com.yandex.metrica.push.common.utils.CoreUtils;

public class Identifier {

    private final String apiKey;
    private final String applicationId;
    private final String senderId;
    private final String projectId;

    public Identifier(String apiKey,
             String applicationId,
             String senderId,
             String projectId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.senderId = senderId;
        this.projectId = projectId;
    }

    /**
     * True only when both application id and sender id are empty. It is not the inverse of
     * isValid(), since exactly one being set makes both false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(applicationId) && TextUtils.isEmpty(senderId);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(applicationId) && !TextUtils.isEmpty(senderId);
    }

    public AppOptions toFirebaseOptions() {
        // checkNotEmpty fails with this message on a null or empty id, so check isValid() before
        // converting.
        String checkedApplicationId = Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.");
        // The sender id goes through as given, even when empty, since nothing here checks it.
        String checkedSenderId = senderId;
        String checkedApiKey = CoreUtils.isNotEmpty(apiKey) ? Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.") : null;
        String checkedProjectId = CoreUtils.isNotEmpty(projectId) ? projectId : null;

        return new AppOptions(checkedApplicationId, checkedApiKey, null, null, checkedSenderId, null, checkedProjectId);
    }
}
