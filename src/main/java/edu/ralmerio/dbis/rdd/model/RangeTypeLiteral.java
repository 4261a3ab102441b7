/*
 * Literal range type with an optional datatype IRI; a null datatype leaves the literal untyped,
 * and the datatype then appears neither in the printed form nor in the result of getDatatype.
 */
package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.sparql.IRI;

/**
 * ACQUIRE RangeType representing a literal
 * 
 */
public class RangeTypeLiteral extends RangeType {
    public IRI datatype = null;

    public RangeTypeLiteral(final IRI datatype) {
        this.datatype = datatype;
    }

    public IRI getDatatype() {
        return datatype;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append(" : LITERAL");
        // With a datatype this prints " : LITERAL(" followed by the datatype and ")"; without one
        // it prints only " : LITERAL".
        if (datatype != null) {
            sb.append("(");
            sb.append(datatype);
            sb.append(")");
        }

        return sb.toString();
    }

}
