package com.yandex.appmetrica.push.firebase.impl;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.telbelia.photovideomaker.AppOptions;
import com.yandex.metrica.push.common.utils.CoreUtils;

public class h {

    private final String a;
    private final String b;
    private final String c;
    private final String d;

    public h(String apiKey,
             String applicationId,
             String senderId,
             String projectId) {
        this.a = apiKey;
        this.b = applicationId;
        this.c = senderId;
        this.d = projectId;
    }

    /**
     * True only when both application id and sender id are empty. It is not the inverse of b(),
     * since exactly one being set makes both false.
     */
    public boolean a() {
        return TextUtils.isEmpty(b) && TextUtils.isEmpty(c);
    }

    public boolean b() {
        return !TextUtils.isEmpty(b) && !TextUtils.isEmpty(c);
    }

    public AppOptions c() {
        // Throws when the application id is empty. The sender id is passed on unchecked, even if
        // empty.
        String checkedApplicationId = Preconditions.checkNotEmpty(b, "ApplicationId must be set.");
        String checkedSenderId = c;
        // An empty API key or project id becomes null rather than an empty string.
        String checkedApiKey = CoreUtils.isNotEmpty(a) ? Preconditions.checkNotEmpty(a, "ApiKey must be set.") : null;
        String checkedProjectId = CoreUtils.isNotEmpty(d) ? d : null;

        return new AppOptions(checkedApplicationId, checkedApiKey, null, null, checkedSenderId, null, checkedProjectId);
    }
}
