/*
 * Stand-in for the measurement SDK's flag supplier: m.get() gives the engagement flags (M4).
 */
package com.google.android.gms.internal.measurement;

public final class N4 {
    public static final N4 m = new N4();
    private final M4 flags = new M4();

    public Object get() {
        return flags;
    }
}
