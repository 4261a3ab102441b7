/*
 * Represents a property constraint bound to a sequence of property IRIs, and converts it into
 * first-order formulas. The path is fixed at construction, and the constrained property is set
 * later through the inherited setter. toFOL appends one path formula, built from the property IRI
 * and the whole path list, after any inherited range-type formulas.
 */
package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConstraintBuilder;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.List;

/**
 * Class representing a path constraint
 * 
 */
public class PathConstraint extends PropConstraint {
    /**
     * The list passed to the constructor is stored as is, without copying, so later changes by the
     * caller show up in both toString and toFOL.
     */
    protected List<IRI> path;

    /**
     * Create a new path constraint with the given IRIs as path
     *
     * @param path
     */
    public PathConstraint(final List<IRI> path) {
        super();
        this.path = path;
    }

    /**
     * @return the path
     */
    public List<IRI> getPath() {
        return this.path;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append("PATH(");
        {
            // The counter adds a separator before every element except the first, so a path of a,
            // b and c prints as "PATH(a/b/c) " and an empty path prints as "PATH() ".
            int cnt = 0;
            for (final IRI iri : this.path) {
                if (cnt++ > 0) {
                    sb.append("/");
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
        // Range-type formulas come from the base class only when a range type is set; the path
        // formula is then appended to the same list.
        final List<FOFormula> fol = super.toFOL(subject, env);

        fol.addAll(FOConstraintBuilder.pathConstraint(subject,
                this.propWithRangeType.getIRI(), this.path,
                ConstraintProvenanceStringBuilder.propertyConstraint(subject,
                        this)));

        return fol;
    }

}
