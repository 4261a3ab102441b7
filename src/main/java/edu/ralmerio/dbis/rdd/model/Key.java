package edu.ralmerio.dbis.rdd.model;

import java.util.List;

/**
 * Class representing a key.
 * 
 * 
 */
public class Key {
    /**
     * The key properties
     */
    protected List<IRIWithRangeType> keyProps;

    /**
     * Create a new key with the given key properties
     * 
     * @param keyProps
     */
    public Key(final List<IRIWithRangeType> keyProps) {
        // The list is kept by reference. ClassConstraint.mentionedProps reads its IRIs.
        this.keyProps = keyProps;
    }

    /**
     * @return the keyProps
     */
    public List<IRIWithRangeType> getKeyProps() {
        return this.keyProps;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append("KEY ");
        {
            int cnt = 0;
            // Properties are joined with ", " and closed with ";". An empty list gives "KEY ;".
            for (final IRIWithRangeType prop : this.keyProps) {
                if (cnt++ > 0) {
                    sb.append(", ");
                }
                sb.append(prop);
            }
        }

        sb.append(";");

        return sb.toString();
    }
}
