/*
 * Models a property constraint whose listed sub-properties each imply the constrained property.
 * toString prints it as a SUBPROPERTY line, and toFOL appends the sub-property formulas built by
 * FOConstraintBuilder to the parent PropConstraint's formulas for the same subject. The
 * constrained property comes from the inherited propWithRangeType, so that field must be set
 * before either method runs.
 */
package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConstraintBuilder;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.List;

/**
 * Class representing a sub-property constraint: each of the given
 * sub-properties implies the constrained property
 * 
 */
public class SubPropertyConstraint extends PropConstraint {
    /**
     * Sub-properties exactly as handed to the constructor; the list reference is kept, so later
     * changes the caller makes to it show up here.
     */
    protected List<IRI> subProps;

    /**
     * Create a new sub-property constraint with the given IRIs as
     * sub-properties
     *
     * @param subProps
     */
    public SubPropertyConstraint(final List<IRI> subProps) {
        super();
        this.subProps = subProps;
    }

    /**
     * @return the subProps
     */
    public List<IRI> getSubProps() {
        return this.subProps;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append("SUBPROPERTY(");
        {
            // cnt counts the IRIs already printed, so ", " goes before every entry after the
            // first; for example, [a, b] prints "SUBPROPERTY(a, b) ".
            int cnt = 0;
            for (final IRI iri : this.subProps) {
                if (cnt++ > 0) {
                    sb.append(", ");
                }
                sb.append(iri);
            }
        }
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
        // The inherited formulas come first in the result, and the sub-property formulas are
        // appended after them.
        final List<FOFormula> fol = super.toFOL(subject, env);

        // Only the property IRI goes to the builder, not its range type. The provenance string
        // built from the subject and this constraint travels with the formulas, which is how
        // reports can label them, for example "[Qualified ...]".
        fol.addAll(FOConstraintBuilder.subPropertyConstraint(subject,
                this.propWithRangeType.getIRI(), getSubProps(), env,
                ConstraintProvenanceStringBuilder.propertyConstraint(subject,
                        this)));

        return fol;
    }

}
