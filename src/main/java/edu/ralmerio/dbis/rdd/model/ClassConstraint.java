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
 * Object representing a class constraint
 * 
 */
public class ClassConstraint implements FOConvertable {
    /**
     * The IRI of the class
     */
    protected IRI clazz;
    /**
     * The list of super classes
     */
    protected List<IRI> subClazzes;
    /**
     * Flag whether the class is a singleton
     */
    protected boolean isSingleton;
    /**
     * Flag whether it is an open world class (true) or a closed world class
     * (false)
     */
    protected boolean isOWA;
    /**
     * List of keys
     */
    protected List<Key> keys;
    /**
     * List of property constraints of this class
     */
    protected List<PropConstraint> qpcs;

    /**
     * Create a new class constraint
     * 
     * @param wa
     *            {@code WA.OWA} for open world, or {@code WA.CWA} for closed
     *            world assumption
     * @param isSingleton
     * @param clazz
     * @param subClazzes
     * @param qpcs
     * @param keys
     */
    public ClassConstraint(final WA wa, final boolean isSingleton,
            final IRI clazz, final List<IRI> subClazzes,
            final List<PropConstraint> qpcs, final List<Key> keys) {
        // Any value other than WA.OWA, null included, makes this a closed world class.
        this.isOWA = WA.OWA.equals(wa);
        this.isSingleton = isSingleton;
        this.clazz = clazz;
        // The lists are stored by reference, the getters hand out these same lists, and the
        // substituting constructor shares them with the new object. keys and qpcs must be non-null
        // because toString, mentionedProps and toFOL iterate them without checks.
        this.subClazzes = subClazzes;
        this.qpcs = qpcs;
        this.keys = keys;
    }

    /**
     * Substitute this class constraints IRI given by its subclass
     * 
     * @param subClazz
     * @param cc
     */
    public ClassConstraint(final IRI subClazz, final ClassConstraint cc) {
        // A derived constraint is always open world and never singleton. toFOL therefore emits no
        // closed world or singleton formulas for it, only key formulas, property constraint
        // formulas and further derived classes.
        this.isOWA = true;
        this.isSingleton = false;
        this.clazz = subClazz;
        this.subClazzes = cc.getSubClazzes();
        this.qpcs = cc.getPropConstraints();
        this.keys = cc.getKeys();
    }

    /**
     * @return the clazz
     */
    public IRI getClazz() {
        return this.clazz;
    }

    /**
     * @return the subClazzes
     */
    public List<IRI> getSubClazzes() {
        return this.subClazzes;
    }

    /**
     * @return the isSingleton
     */
    public boolean isSingleton() {
        return this.isSingleton;
    }

    /**
     * @return the isOWA
     */
    public boolean isOWA() {
        return this.isOWA;
    }

    /**
     * @return the keys
     */
    public List<Key> getKeys() {
        return this.keys;
    }

    /**
     * @return the qpcs
     */
    public List<PropConstraint> getPropConstraints() {
        return this.qpcs;
    }

    /**
     * Return all properties (IRIs) mentioned in the property constraints
     * 
     * @return Set with IRIs
     */
    public Collection<IRI> mentionedProps() {
        // Collects IRIs from both the property constraints and the key properties. A property used
        // in several places appears once.
        final Collection<IRI> props = new HashSet<>();

        for (final PropConstraint pc : getPropConstraints()) {
            props.add(pc.getPropWithRange().getIRI());
        }
        for (final Key k : getKeys()) {
            for (final IRIWithRangeType irt : k.getKeyProps()) {
                props.add(irt.getIRI());
            }
        }
        return props;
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
        if (this.isSingleton) {
            sb.append(" SINGLETON");
        }
        sb.append(" CLASS " + this.clazz.toString());
        // subClazzes must be non-null here. Entries are joined with ", ", e.g. "a, b, c".
        if (!this.subClazzes.isEmpty()) {
            sb.append(" SUBCLASS ");
            int cnt = 0;
            for (final IRI c : this.subClazzes) {
                if (cnt++ > 0) {
                    sb.append(", ");
                }
                sb.append(c);
            }
        }
        sb.append(" {\n");
        for (final Key key : this.keys) {
            sb.append(key);
            sb.append("\n");
        }
        for (final PropConstraint prop : this.qpcs) {
            sb.append(prop);
            sb.append("\n");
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
        // Each call starts with an empty visited set, so cycle tracking covers only the classes
        // reached from this one constraint.
        return this.toFOL(env, new HashSet<>());
    }

    /**
     * Convert to FOL taking into account an collection {@code visited} of
     * equivalent classes which are currently visited
     *
     * @param env
     * @param visited
     * @return Set of formulas representing the class constraint
     */
    public Set<FOFormula> toFOL(final Environment env,
            final Set<IRI> visited) {
        final Set<FOFormula> fol = new HashSet<>();

        // Returning early stops the recursion when env.C leads back to a class already converted.
        // Without it such a cycle would never end.
        if (visited.contains(this.clazz)) {
            /*
             * We have visited the class already
             */
            return fol;
        }

        // The class is marked before the recursion below, so a cycle that leads back to it hits
        // the check above.
        visited.add(this.clazz);

        // The closed world formula covers every property from mentionedProps, key properties
        // included.
        if (!this.isOWA) {
            /*
             * Create the closed world constraint
             */
            fol.addAll(FOConstraintBuilder.propertyCwaConstraint(this.clazz,
                    mentionedProps(), ConstraintProvenanceStringBuilder
                    .propertyCWAConstraint(this.clazz)));
        }

        if (isSingleton()) {
            /*
             * FOL for forbidding more than one instance of this class
             */
            fol.addAll(FOConstraintBuilder.classSingletonConstraint(
                    this.clazz, ConstraintProvenanceStringBuilder
                    .classSingletonConstraint(this.clazz)));
        }

        for (final Key key : getKeys()) {
            /*
             * FOL for creating the key constraints
             */
            fol.addAll(FOConstraintBuilder.classKeyConstraint(this.clazz, key,
                    ConstraintProvenanceStringBuilder
                    .classKeyConstraint(this.clazz, key)));
        }

        for (final PropConstraint pc : getPropConstraints()) {
            /*
             * iteratively put all property constraints in the FOL
             */
            fol.addAll(pc.toFOL(getClazz(), env));
        }

        // Each IRI from env.C gets a copy of this constraint under that IRI. The copy is converted
        // with the same visited set.
        for (final IRI subClazz : env.C(this.clazz)) {
            fol.addAll(new ClassConstraint(subClazz, this).toFOL(env, visited));
        }

        return fol;
    }
}
