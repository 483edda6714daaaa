// Stand-in for androidx.annotation.RecentlyNonNull, which the Google Play services SDKs ship (the
// served androidx annotation library has no such annotation).
package androidx.annotation;

public @interface RecentlyNonNull {
}
