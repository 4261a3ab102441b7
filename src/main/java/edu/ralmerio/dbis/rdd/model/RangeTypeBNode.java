package edu.ralmerio.dbis.rdd.model;

/**
 * ACQUIRE RangeType representing a blank node
 * 
 */
public class RangeTypeBNode extends RangeType {
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        // The leading " : " is needed because IRIWithRangeType.toString appends this directly
        // after the IRI.
        sb.append(" : BNODE");

        return sb.toString();
    }
}
