/*
 * Immutable two-value tuple whose equality and hash come from both elements, with null allowed in
 * either slot, so equal pairs act as the same key in hash maps and sets.
 */
package app.data.model;

public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Exact class comparison; since the class is final this accepts exactly the other Pair
        // instances.
        if (getClass() != other.getClass()) {
            return false;
        }
        Pair pair = (Pair) other;
        if (first == null) {
            if (pair.first != null) {
                return false;
            }
        } else if (!first.equals(pair.first)) {
            return false;
        }
        if (second == null) {
            if (pair.second != null) {
                return false;
            }
        } else if (!second.equals(pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Standard 31-multiplier fold, null counted as 0. Example: first hashing to 2 and second
        // to 3 gives 31*1+2 = 33, then 31*33+3 = 1026.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }
}
