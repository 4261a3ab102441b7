package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConstraintBuilder;
import edu.ralmerio.dbis.rdd.fol.FOConvertableInContext;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;
import edu.ralmerio.dbis.rdd.sparql.SPARQLVariableFactory;

import java.util.LinkedList;
import java.util.List;

/**
 * Class representing basic property constraints.
 * 
 */
public class PropConstraint implements FOConvertableInContext {
    /**
     * The IRI of the property and its RangeType
     */
    protected IRIWithRangeType propWithRangeType;
    protected SPARQLVariableFactory svf = SPARQLVariableFactory.getInstance();

    /**
     * Set the IRI of this constraint together with a optional range type
     * 
     * @param propWithRangeType
     */
    public void setPropWithRangeType(final IRIWithRangeType propWithRangeType) {
        // This must be called before toFOL, which dereferences the value.
        this.propWithRangeType = propWithRangeType;
    }

    /**
     * Getter for the IRI of this constraint
     * 
     * @return the iri
     */
    public IRIWithRangeType getPropWithRange() {
        return this.propWithRangeType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append(this.propWithRangeType + ";");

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
        // A LinkedList is returned so that subclasses can append their own formulas to it.
        final List<FOFormula> fol = new LinkedList<>();

        /*
         * Get FOL for range type part of the constraint
         */
        if (this.propWithRangeType.getRangeType() != null) {
            // A range type formula is emitted only when a range type was given. Otherwise the list
            // is empty and subclasses add to it.
            fol.addAll(FOConstraintBuilder.rangeTypeConstraint(subject,
                    this.propWithRangeType,
                    ConstraintProvenanceStringBuilder.rangeTypeConstraint(
                            subject, this)));
        }

        return fol;
    }

}
