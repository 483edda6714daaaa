/*
 * Groups small static int, string and list helpers with a singleton supplier whose get builds a
 * new, empty analytics events object.
 */
package com.telbelia.photovideomaker;

import android.util.SparseArray;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.gms.internal.measurement.Command;
import com.google.android.gms.internal.measurement.CommandChecks;

import java.util.List;

public final class EventsFactory implements ValueSupplier {
    public static final EventsFactory INSTANCE = new EventsFactory();

    /**
     * Multiplies before dividing, and integer division truncates. For example, base 10, numerator
     * 3, denominator 4 and offset 1 give 1 + 30/4 = 8.
     */
    public static int scaleAndOffset(int base, int numerator, int denominator, int offset) {
        return offset + ((numerator * base) / denominator);
    }

    public static int hashOffsetScale(String text, int initialHash, int multiplier) {
        // The int sum and product wrap around on overflow.
        return (text.hashCode() + initialHash) * multiplier;
    }

    public static Object getValidatedItem(Command command, int argumentCount, List list, int position) {
        // The argument-count check runs before the list lookup.
        CommandChecks.checkArgumentCount(command.name(), argumentCount, list);
        return list.get(position);
    }

    public static String concatWithCapacity(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    @Override // com.telbelia.photovideomaker.ValueSupplier
    public Object get() {
        // Each call returns a new object built from empty flags and an empty sparse array.
        return new AnalyticsListener.Events(new ExoFlags.Builder().build(), new SparseArray<>());
    }
}
