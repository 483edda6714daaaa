// Stand-in for Google Analytics' internal command enum (outside SDK): the type only.
package com.google.android.gms.internal.measurement;

public enum Command {
}
