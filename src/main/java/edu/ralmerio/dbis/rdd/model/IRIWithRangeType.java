package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.sparql.IRI;

/**
 * Object to store an IRI with an optional range type
 * 
 * 
 */
public class IRIWithRangeType {
    /**
     * The IRI
     */
    protected IRI iri;
    /**
     * The optional range type
     */
    protected RangeType rangeType;

    /**
     * Create a new IRI with range type
     * 
     * @param iri
     * @param rt
     */
    public IRIWithRangeType(final IRI iri, final RangeType rt) {
        // rt may be null, meaning no range type. In that case PropConstraint.toFOL emits no range
        // type formula.
        this.iri = iri;
        this.rangeType = rt;
    }

    /**
     * @param iri
     *            the iri to set
     */
    public void setIRI(final IRI iri) {
        this.iri = iri;
    }

    /**
     * @return the iri
     */
    public IRI getIRI() {
        return this.iri;
    }

    /**
     * @param rangeType
     *            the rangeType to set
     */
    public void setRangeType(final RangeType rangeType) {
        this.rangeType = rangeType;
    }

    /**
     * @return the rangeType
     */
    public RangeType getRangeType() {
        return this.rangeType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        // iri must be non-null. Range types print their own leading " : ", so the result reads
        // like the IRI followed by " : IRI".
        sb.append(this.iri.toSPARQL());
        if (this.rangeType != null) {
            sb.append(this.rangeType);
        }

        return sb.toString();
    }
}
