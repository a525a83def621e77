// Stand-in for androidx core's API 30 typeface-compat implementation; it loads fonts the way the
// base implementation does.
package compat;

public class TypefaceImplApi30 extends TypefaceImplBase {
}
