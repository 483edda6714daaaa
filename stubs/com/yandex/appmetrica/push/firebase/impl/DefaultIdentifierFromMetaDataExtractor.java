// Stand-in for AppMetrica Push's DefaultIdentifierFromMetaDataExtractor (outside SDK): the extractor
// its default provider builds from a context.
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

public class DefaultIdentifierFromMetaDataExtractor implements IdentifierExtractor {
    public DefaultIdentifierFromMetaDataExtractor(Context context) {
    }
}
