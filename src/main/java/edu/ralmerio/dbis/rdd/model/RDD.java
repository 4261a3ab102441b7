package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConvertable;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.semantics.Environment;

import java.util.HashSet;
import java.util.Set;

/**
 * Object containing the RDD
 * 
 */
public class RDD implements FOConvertable {
    /**
     * The section for the prefixes
     */
    protected PrefixSec ps;
    /**
     * The section for the class constraints
     */
    protected ClassConstraintSec ccs;
    /**
     * The section for the property constraints
     */
    protected PropConstraintSec pcs;

    /**
     * Create a new RDD from the given prefix section, class constraint
     * section, and property constraint section
     * 
     * @param ps
     *            PrefixSec for the RDD
     * @param ccs
     *            ClassConstraintSec for the RDD
     * @param pcs
     *            PropConstraintSec for the RDD
     */
    public RDD(final PrefixSec ps, final ClassConstraintSec ccs,
            final PropConstraintSec pcs) {
        // Any section may be null. toString and toFOL skip null sections.
        this.ps = ps;
        this.ccs = ccs;
        this.pcs = pcs;
    }

    /**
     * Getter for the prefix section
     * 
     * @return the ps
     */
    public PrefixSec getPrefixSec() {
        return this.ps;
    }

    /**
     * Getter for class constraint section
     * 
     * @return the ccs
     */
    public ClassConstraintSec getClassConstraintSec() {
        return this.ccs;
    }

    /**
     * Getter for property constraint section
     * 
     * @return the pcs
     */
    public PropConstraintSec getPropConstraintSec() {
        return this.pcs;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        // Print prefixes
        if (this.ps != null) {
            sb.append(this.ps.toString());
        }
        // Print classes
        if (this.ccs != null) {
            sb.append(this.ccs.toString());
        }
        // The blank line between classes and properties is printed only when both sections exist.
        if (this.ccs != null && this.pcs != null) {
            sb.append("\n\n");
        }
        // Print properties
        if (this.pcs != null) {
            sb.append(this.pcs.toString());
        }

        return sb.toString();
    }

    /**
     * Convert the RDD into a FOL representation
     * 
     * @return set of FOL formulas representing the RDD
     */
    public Set<FOFormula> toFOL() {

        // The Environment is built from this same RDD, so lookups made during conversion see these
        // sections.
        return toFOL(new Environment(this));
    }

    /*
     * (non-Javadoc)
     * 
     * @see edu.ralmerio.dbis.rdd.fol.FOConvertable#toFOL(edu.ralmerio.dbis.rdd.
     * semantics.Environment)
     */
    @Override
    public Set<FOFormula> toFOL(final Environment env) {
        // Formulas from both sections are merged into one set, and a formula equal to one already
        // present is kept once.
        final Set<FOFormula> fol = new HashSet<>();

        if (this.ccs != null) {
            fol.addAll(this.ccs.toFOL(env));
        }
        if (this.pcs != null) {
            fol.addAll(this.pcs.toFOL(env));
        }

        return fol;
    }
}
