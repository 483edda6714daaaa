// Stand-in for Google Analytics' obfuscated command enum zzbl (outside SDK): the type only.
package com.google.android.gms.internal.measurement;

public enum zzbl {
}
