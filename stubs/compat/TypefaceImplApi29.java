// Stand-in for androidx core's API 29 typeface-compat implementation; it loads fonts the way the
// base implementation does.
package compat;

public class TypefaceImplApi29 extends TypefaceImplBase {
}
