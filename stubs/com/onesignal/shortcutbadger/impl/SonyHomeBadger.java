// Stand-in for OneSignal's bundled ShortcutBadger SonyHomeBadger (outside SDK): the type only.
package com.onesignal.shortcutbadger.impl;

public class SonyHomeBadger {
}
