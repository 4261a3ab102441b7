/*
 * Models an upper bound on how many values a property may have, and converts it into formulas. The
 * property and its optional range type are set afterwards through the inherited setter. toFOL
 * returns the inherited range-type formulas first, followed by the formula built from the bound.
 */
package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConstraintBuilder;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.List;

/**
 * Object representing a maximum constraint
 * 
 * 
 */
public class MaxConstraint extends PropConstraint {
    /**
     * Upper bound given to the constructor; it is used as stored, both in the printed form and in
     * the formula.
     */
    protected int nr;

    /**
     * Create a new max constraint with number as value/upper bound
     * 
     * @param nr
     */
    public MaxConstraint(final int nr) {
        super();
        this.nr = nr;
    }

    /**
     * @return the nr
     */
    public int getNr() {
        return this.nr;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // For a bound of 2, the output is "MAX(2) " followed by the property's own text (its
        // SPARQL form plus any range-type suffix) and a closing ";".
        final StringBuffer sb = new StringBuffer();

        sb.append("MAX(");
        sb.append(this.nr);
        sb.append(") ");

        sb.append(this.propWithRangeType);

        sb.append(";");

        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see edu.ralmerio.dbis.rdd.fol.FOConvertableInContext#toFOL(edu.ralmerio.
     * dbis.rdd.sparql.IRI, edu.ralmerio.dbis.rdd.semantics.Environment)
     */
    @Override
    public List<FOFormula> toFOL(final IRI subject, final Environment env) {
        // The super call must come first, because its list is the one returned and the max formula
        // is appended to it.
        final List<FOFormula> fol = super.toFOL(subject, env);

        fol.addAll(FOConstraintBuilder.maxConstraint(subject,
                this.propWithRangeType.getIRI(), this.nr,
                ConstraintProvenanceStringBuilder.propertyConstraint(subject,
                        this)));

        return fol;
    }

}
