// Stand-in for Google Analytics' internal argument checks (outside SDK):
// checkArgumentCount(name, count, args) fails unless the command got exactly count arguments.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class CommandChecks {
    public static void checkArgumentCount(String name, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " operation requires " + count + " parameters found " + args.size());
        }
    }
}
