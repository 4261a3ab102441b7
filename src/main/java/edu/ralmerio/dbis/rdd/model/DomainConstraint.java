/*
 * Models a property constraint that fixes the domain of a property to a given IRI and turns it
 * into first-order formulas. The property itself comes from the inherited setPropWithRangeType,
 * which must be called before toString or toFOL, since both read it. toFOL keeps any inherited
 * range-type formulas and appends the domain formula.
 */
package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConstraintBuilder;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.List;

/**
 * Class representing a domain constraint
 * 
 * 
 */
public class DomainConstraint extends PropConstraint {
    /**
     * Domain IRI, set once in the constructor and passed unchanged to both the formula builder and
     * toString.
     */
    protected IRI domain;

    /**
     * Create a new domain constraint with the given IRI as domain
     * 
     * @param domain
     */
    public DomainConstraint(final IRI domain) {
        super();
        this.domain = domain;
    }

    /**
     * @return the domain
     */
    public IRI getDomain() {
        return this.domain;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append("DOMAIN(");
        sb.append(this.domain);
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
        // The inherited call returns range-type formulas only when the property has a range type,
        // otherwise an empty mutable list. The subject is the class IRI when the call comes from a
        // class constraint, or null when it comes from the property section.
        final List<FOFormula> fol = super.toFOL(subject, env);

        fol.addAll(FOConstraintBuilder.domainConstraint(subject,
                this.propWithRangeType.getIRI(), this.domain,
                ConstraintProvenanceStringBuilder.propertyConstraint(subject,
                        this)));

        return fol;
    }

}
