package edu.ralmerio.dbis.rdd.model;

/**
 * ACQUIRE RangeType representing an IRI
 * 
 */
public class RangeTypeIRI extends RangeType {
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
        sb.append(" : IRI");

        return sb.toString();
    }

}
