/*
 * Constrains the values of a property to a given range IRI, and converts this into first-order
 * formulas. The property is set through the inherited setter before use. toFOL combines the
 * inherited range-type formula, which depends on the value kind, with one range formula naming the
 * range IRI.
 */
package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConstraintBuilder;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.List;

/**
 * Object representing a range constraint
 * 
 */
public class RangeConstraint extends PropConstraint {
    /**
     * The range IRI is separate from the optional range type kept in propWithRangeType; the two
     * are printed and converted independently.
     */
    protected IRI range;

    /**
     * Create a new range constraint with the given IRI as range
     *
     * @param range
     */
    public RangeConstraint(final IRI range) {
        super();
        this.range = range;
    }

    /**
     * @return the range
     */
    public IRI getRange() {
        return this.range;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append("RANGE(");
        sb.append(this.range);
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
        // When the property has a range type, this list already holds its formula, so a range type
        // and a range IRI can both constrain the same property.
        final List<FOFormula> fol = super.toFOL(subject, env);

        fol.addAll(FOConstraintBuilder.rangeConstraint(subject,
                this.propWithRangeType.getIRI(), this.range,
                ConstraintProvenanceStringBuilder.propertyConstraint(subject,
                        this)));

        return fol;
    }

}
