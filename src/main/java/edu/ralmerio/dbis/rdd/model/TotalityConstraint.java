package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConstraintBuilder;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.List;

/**
 * ACQUIRE constraint representing TOTALITY constraint
 * 
 */
public class TotalityConstraint extends PropConstraint {
    /**
     * Create a new totality constraint
     */
    public TotalityConstraint() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append("TOTAL ");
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
        // The parent's formulas come first. Only the property IRI, not its range type, is handed
        // to the totality builder, together with a provenance string for labelling.
        final List<FOFormula> fol = super.toFOL(subject, env);

        fol.addAll(FOConstraintBuilder.totalityConstraint(subject,
                this.propWithRangeType.getIRI(),
                ConstraintProvenanceStringBuilder.propertyConstraint(subject,
                        this)));
        return fol;
    }

}
