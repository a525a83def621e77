// Stand-in for Google data transport's Encoding: the name of a payload's encoding.
package app.encoding;

public final class PayloadBytes {
    public final String name;

    public PayloadBytes(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PayloadBytes && name.equals(((PayloadBytes) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
