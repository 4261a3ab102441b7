package edu.ralmerio.dbis.rdd.model;

import java.util.LinkedList;
import java.util.List;

/**
 * Class representing the prefixes declarations
 * 
 * 
 */
public class PrefixSec {
    /**
     * List of all prefixes declared
     */
    protected List<PrefixDecl> prefixes;

    /**
     * Create a new empty prefixes section
     * 
     */
    public PrefixSec() {
        // A list rather than a map, so declaration order is kept and the same prefix can be
        // declared twice.
        this.prefixes = new LinkedList<>();
    }

    /**
     * Add a PrefixDecl as new prefix to the list of prefixes
     * 
     * @param pd
     */
    public void addPrefixDecl(final PrefixDecl pd) {
        this.prefixes.add(pd);
    }

    /**
     * @return the prefixes
     */
    public List<PrefixDecl> getPrefixes() {
        return this.prefixes;
    }

    /**
     * Resolve the prefix and return its associated IRI
     * 
     * @param prefix
     * @return String containing the associate URI prefix or null if there is no
     *         prefix declared
     */
    public String resolvePrefix(final String prefix) {
        // Linear search where the earliest matching declaration wins. A null prefix throws.
        for (final PrefixDecl pd : this.prefixes) {
            if (prefix.equals(pd.getPrefix())) {
                return pd.getIri();
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        for (final PrefixDecl pd : this.prefixes) {
            sb.append(pd.toString());
            sb.append("\n");
        }

        // The blank line that separates the prefixes from the next section is printed only when at
        // least one prefix was printed.
        if (!this.prefixes.isEmpty()) {
            sb.append("\n");
        }

        return sb.toString();

    }

}
