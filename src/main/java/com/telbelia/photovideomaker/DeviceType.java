/*
 * Maps each device type to a lowercase string and back again; fromValue scans the constants in
 * order and returns null for unknown input.
 */
package com.telbelia.photovideomaker;

/**
 * Value that represents the device's type.
 */
@Deprecated
public enum DeviceType {
    PHONE("phone"),TABLET("tablet"),TV("tv");

    private final String value;

    DeviceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public static DeviceType fromValue(String value) {
        for (DeviceType e : values()) {
            // A null argument never matches, since equals(null) is false, so it falls through to
            // null; "tablet" returns TABLET.
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
}
