/*
 * Stand-in for the measurement SDK's phenotype flags of engagement (M4), handed out by N4.
 */
package com.google.android.gms.internal.measurement;

public final class M4 {
}
