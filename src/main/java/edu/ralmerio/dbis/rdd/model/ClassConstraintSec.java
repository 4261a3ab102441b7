package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConstraintBuilder;
import edu.ralmerio.dbis.rdd.fol.FOConvertable;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Object representing class constraints section
 * 
 * 
 */
public class ClassConstraintSec implements FOConvertable {
    /**
     * The class constraints
     */
    protected List<ClassConstraint> ccs;
    /**
     * Flag whether we have a closed or open world
     */
    protected boolean isOWA;

    /**
     * Create new class constraint section
     * 
     * @param wa
     *            {@code WA.OWA} if we have an open world, or {@code WA.CWA} for
     *            closed world.
     * @param ccs
     *            the list of class constraints to add to this section
     */
    public ClassConstraintSec(final WA wa, final List<ClassConstraint> ccs) {
        this.isOWA = WA.OWA.equals(wa);
        // The list is copied, so later changes to the caller's list do not affect this section. A
        // null list throws here.
        this.ccs = new ArrayList<>();
        this.ccs.addAll(ccs);
    }

    /**
     * @return the ccs
     */
    public List<ClassConstraint> getClassConstraints() {
        return this.ccs;
    }

    /**
     * @return the isOWA
     */
    public boolean isOWA() {
        return this.isOWA;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        if (this.isOWA) {
            sb.append("OWA");
        } else {
            sb.append("CWA");
        }

        sb.append(" CLASSES { \n");
        for (final ClassConstraint cc : this.ccs) {
            sb.append(cc.toString() + "\n\n");
        }
        sb.append("}");

        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see edu.ralmerio.dbis.rdd.fol.FOConvertable#toFOL(edu.ralmerio.dbis.rdd.
     * semantics.Environment)
     */
    @Override
    public Set<FOFormula> toFOL(final Environment env) {
        // Each cc.toFOL call uses its own visited set, so a class reached from two constraints is
        // converted under both.
        final Set<FOFormula> fol = new HashSet<>();
        final Set<IRI> classes = new HashSet<>();

        for (final ClassConstraint cc : this.ccs) {
            fol.addAll(cc.toFOL(env));
            /*
             * Save class for class constraint
             */
            classes.add(cc.getClazz());
        }

        /*
         * If we have a closed world then add formula for this reason
         */
        if (!this.isOWA) {
            // The closed world formula is built from the collected top-level classes only.
            fol.addAll(FOConstraintBuilder.classCwaConstraint(classes,
                    ConstraintProvenanceStringBuilder.classCwaConstraint()));
        }

        return fol;
    }
}
