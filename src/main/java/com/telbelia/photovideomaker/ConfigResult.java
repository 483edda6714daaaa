/*
 * An AutoValue value class whose generated subclass supplies the getters, equals, hashCode and
 * toString for a config lookup's source, URL, name, status and message.
 */
package com.telbelia.photovideomaker;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ConfigResult {

    /**
     * Only two outcomes exist: OK, or BAD_CONFIG with the details carried in the message.
     */
    public enum Status {
        OK, BAD_CONFIG
    }

    public abstract ConfigSource getSource();

    public abstract String getUrl();

    public abstract String getName();

    public abstract Status getStatus();

    public abstract String getMessage();

}
