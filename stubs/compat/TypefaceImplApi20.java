// Stand-in for androidx core's API 20 typeface-compat implementation; it loads fonts the way the
// base implementation does.
package compat;

public class TypefaceImplApi20 extends TypefaceImplBase {
}
