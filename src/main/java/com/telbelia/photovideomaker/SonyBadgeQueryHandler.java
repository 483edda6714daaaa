/*
 * An AsyncQueryHandler bound to the given ContentResolver; the constructor does not use the badger
 * argument.
 */
package com.telbelia.photovideomaker;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

public class SonyBadgeQueryHandler extends AsyncQueryHandler {


        public SonyBadgeQueryHandler(SonyHomeBadger badger, ContentResolver cr) {

            super(cr);
        }
    }
