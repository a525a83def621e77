// Stand-in for the measurement SDK's copy of Guava immutable entry set.
package com.google.android.gms.internal.measurement;

import java.util.AbstractSet;

public abstract class k0_2 extends AbstractSet {
}
