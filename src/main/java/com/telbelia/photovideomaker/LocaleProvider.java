/*
 * Supplies a Locale for an integer argument, plus an untyped locale-list object.
 */
package com.telbelia.photovideomaker;

import java.util.Locale;

public interface LocaleProvider {
    Locale getLocale(int number);
    Object getLocaleList();
}
