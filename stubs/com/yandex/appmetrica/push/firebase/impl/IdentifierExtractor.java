// Stand-in for AppMetrica Push's IdentifierExtractor (outside SDK): the extractor a provider gets.
package com.yandex.appmetrica.push.firebase.impl;

public interface IdentifierExtractor {
}
