/*
 * Push-service controller that registers its own app instance under the name "METRICA_PUSH" and
 * reads its identifier through CustomIdentifierFromMetaDataExtractor. If named initialization
 * throws for any reason, it reuses an instance already registered under that name. If no such
 * instance exists, it throws IllegalStateException.
 */
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;
import android.text.TextUtils;

import com.telbelia.photovideomaker.AppRegistry;
import com.telbelia.photovideomaker.AppOptions;

import java.util.List;

public class CustomPushServiceController extends BasePushServiceController {
    public CustomPushServiceController(Context context) {
        // Uses the metadata-based custom extractor by default; the two-argument constructor lets
        // callers supply their own.
        this(context, new CustomIdentifierFromMetaDataExtractor(context));
    }

    @Override
    public AppRegistry initializeFirebaseApp(AppOptions options) {
        try {
            return AppRegistry.initializeNamed(getContext(), options, "METRICA_PUSH");
        } catch (Throwable ignored) {
            // Initialization failed: fall back to an app already registered under this name
            synchronized (AppRegistry.LOCK) {
                // Read while holding AppRegistry.LOCK so the lookup does not race with other
                // registrations.
                AppRegistry existingApp = AppRegistry.INSTANCES.get("METRICA_PUSH");
                if (existingApp == null) {
                    List<String> availableAppNames = AppRegistry.getAppNames();
                    // The list is added only when names exist; with "a" and "b" registered, the
                    // message ends "Available app names: a, b".
                    String errorMessage = String.format(
                            "FirebaseApp with name %s doesn't exist. %s",
                            "METRICA_PUSH",
                            availableAppNames.isEmpty() ? "" : "Available app names: " + TextUtils.join(", ", availableAppNames)
                    );

                    throw new IllegalStateException(errorMessage);
                }
                return existingApp;
            }
        }
    }

    public CustomPushServiceController(Context context, IdentifierExtractor extractor) {
        super(context, extractor);
    }
}
