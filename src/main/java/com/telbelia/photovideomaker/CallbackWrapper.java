/*
 * Wraps one of two pairs of objects behind a single completion callback, and kind records which
 * constructor filled it. Kind 0 holds two OneSignal states and matters only to toString, which
 * renders them as a JSON object under "from" and "to" keys. Kind 1 holds a job service and its job
 * parameters, and onComplete tells that service the job has finished without asking for a
 * reschedule.
 */
package com.telbelia.photovideomaker;

import android.app.job.JobParameters;

import com.yandex.metrica.ConfigurationJobService;
import com.yandex.metrica.impl.ob.CompletionCallback;

import org.json.JSONObject;

public class CallbackWrapper implements CompletionCallback {

    // Fields
    public final int kind;
    public Object first;
    public Object second;

    public CallbackWrapper(com.onesignal.OSState first, com.onesignal.OSState second) {
        kind = 0;
        this.first = first;
        this.second = second;
    }

    /**
     * The arguments are stored swapped: the service goes into second and the parameters into
     * first, which is the order onComplete casts them back in.
     */
    public CallbackWrapper(ConfigurationJobService first, JobParameters second) {
        kind = 1;
        this.second = first;
        this.first = second;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 1:
                try {
                    ((ConfigurationJobService)second).jobFinished((JobParameters)first, false);
                } catch (Throwable ignored) {}
        }
    }

    // To String
    @Override
    public String toString() {
        switch (kind) {
            case 0:
                {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject
                                .put("from", ((com.onesignal.OSState) first).toJSONObject())
                                .put("to", ((com.onesignal.OSState) second).toJSONObject());
                    } catch (Throwable t) {
                        // If a put fails, the JSON still holds any keys added before it.
                        t.printStackTrace();
                    }
                    return jsonObject.toString();
                }
            default:
                return super.toString();
        }
    }
}
