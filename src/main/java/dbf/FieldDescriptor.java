/*
 * Plain mutable holder for one field's name, type character, length, decimals and workArea.
 */
package dbf;

public final class FieldDescriptor {
	public String name;
	public char type;
	public int length;
	public int decimals;
	public int workArea;
}
