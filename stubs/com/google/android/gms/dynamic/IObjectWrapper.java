// Stand-in for Play services' IObjectWrapper, an object handed across a binder.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
