/*
 * Declares an empty final subclass that adds nothing to its parent.
 */
package com.google.android.gms.internal.base;

import androidx.room.t0_2;

public final class zao extends t0_2 {
}
