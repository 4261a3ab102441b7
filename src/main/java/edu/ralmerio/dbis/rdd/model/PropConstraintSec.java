package edu.ralmerio.dbis.rdd.model;

import edu.ralmerio.dbis.rdd.fol.FOConstraintBuilder;
import edu.ralmerio.dbis.rdd.fol.FOConvertable;
import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceStringBuilder;
import edu.ralmerio.dbis.rdd.semantics.Environment;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Object representing property constraints section. This says in principle that
 * all properties are given with all their property constraints or declared as
 * class constraints, respectively.
 * 
 * 
 */
public class PropConstraintSec implements FOConvertable {
    /**
     * The property constraints
     */
    protected List<PropConstraint> pcs;
    /**
     * Flag whether we have a closed or open world
     */
    protected boolean isOWA;

    /**
     * Create new property constraint section
     * 
     * @param wa
     *            {@code WA.OWA} or {@code WA.CWA}
     * @param pcs
     *            the property constraints to add to this section
     */
    public PropConstraintSec(final WA wa, final List<PropConstraint> pcs) {
        this.isOWA = WA.OWA.equals(wa);
        // The list is kept by reference, unlike in ClassConstraintSec, so later changes by the
        // caller show up here. It must be non-null.
        this.pcs = pcs;
    }

    /**
     * @return the pcs
     */
    public List<PropConstraint> getPropConstraints() {
        return this.pcs;
    }

    /**
     * @return the isOWA
     */
    public boolean isOWA() {
        return this.isOWA;
    }

    /**
     * Return all properties (IRIs) mentioned in the property constraints
     * 
     * @return Set with IRIs
     */
    public Collection<IRI> mentionedProps() {
        // Only the property constraint IRIs are collected, because this section has no keys. A
        // property constrained several times appears once.
        final Set<IRI> result = new HashSet<IRI>();
        for (final PropConstraint pc : this.pcs) {
            result.add(pc.getPropWithRange().getIRI());
        }
        return result;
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

        sb.append(" PROPERTIES { \n");
        for (final PropConstraint pc : this.pcs) {
            sb.append("  " + pc.toString() + "\n");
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
        final Set<FOFormula> fol = new HashSet<>();

        /*
         * Simply append the FOL for all property constraints
         */
        for (final PropConstraint pc : this.pcs) {
            // The subject is null because these constraints belong to no class. Every builder and
            // provenance call reached from here must accept a null subject.
            fol.addAll(pc.toFOL(null, env));
        }

        /*
         * if we have a closed world we need an addition FOL formula for that
         */
        if (!this.isOWA) {
            // With an empty pcs list, an empty collection is passed on to the closed world
            // builder.
            final Collection<IRI> props = mentionedProps();
            fol.addAll(FOConstraintBuilder.propertyCwaConstraint(null, props,
                    ConstraintProvenanceStringBuilder.propertyCWAConstraint(null)));
        }

        return fol;
    }

}
