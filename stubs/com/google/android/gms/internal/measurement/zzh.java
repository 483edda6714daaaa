// Stand-in for Google Analytics' obfuscated argument checks zzh (outside SDK): zzh(name, count,
// args) fails unless the command got exactly count arguments.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    public static void zzh(String name, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " operation requires " + count + " parameters found " + args.size());
        }
    }
}
