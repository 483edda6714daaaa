// Stand-in for AppMetrica Push's CustomIdentifierFromMetaDataExtractor (outside SDK): the extractor
// its custom provider builds from a context.
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

public class CustomIdentifierFromMetaDataExtractor implements IdentifierExtractor {
    public CustomIdentifierFromMetaDataExtractor(Context context) {
    }
}
