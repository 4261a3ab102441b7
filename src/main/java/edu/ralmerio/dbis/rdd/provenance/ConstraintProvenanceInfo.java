/*
 * Records where a constraint came from: its text, its category, the class it is attached to, and
 * the property constraint kind for property constraints. Each instance takes a unique integer id
 * from the shared IdCounter when it is constructed, and that id alone drives hashCode and equals.
 * toString puts the category label from constraintClassAsString in front of the stored text,
 * giving a two-line block.
 */
package edu.ralmerio.dbis.rdd.provenance;

import edu.ralmerio.dbis.rdd.sparql.IRI;

public class ConstraintProvenanceInfo {
    private int id;

    private String constraintRep;

    private ConstraintClass constraintClass;

    /**
     * Null for constraints that are not tied to a class, such as the classes-CWA records built in
     * ConstraintProvenanceStringBuilder.
     */
    private IRI referredClass;

    /**
     * Used only for the qualified and unqualified property categories, where the label prints it
     * through its toString, e.g. "[Qualified MinConstraint]".
     */
    private PropConstraintClass propConstraintClass;

    public ConstraintProvenanceInfo(String constraintRep, ConstraintClass constraintClass, IRI referredClass, PropConstraintClass propConstraintClass) {
        this.constraintRep = constraintRep;
        // The id is drawn here, so two infos built from identical arguments still differ: the
        // first and second instances created get ids 0 and 1.
        this.id =  IdCounter.getInstance().freshId();
        this.constraintClass = constraintClass;
        this.referredClass = referredClass;
        this.propConstraintClass = propConstraintClass;
    }

    public int getId() {
        return id;
    }

    public ConstraintClass getConstraintClass() {
        return constraintClass;
    }

    public IRI getReferredClass() {
        return referredClass;
    }

    public PropConstraintClass getPropConstraintClass() {
        return propConstraintClass;
    }

    public String getConstraintRep() {
        return constraintRep;
    }

    public String constraintClassAsString() {
        switch (constraintClass) {
            case CLASSES_CWA_CONSTRAINT: return "[CLASSES CWA]";
            case CLASS_CWA_CONSTRAINT: return "[CLASS CWA]";
            case CLASS_SINGLETON_CONSTRAINT: return "[CLASS SINGLETON]";
            case CLASS_KEY_CONSTRAINT: return "[Key]";
            case QUALIFIED_PROPERTY_CONSTRAINT: return "[Qualified " + propConstraintClass + "]";
            case PROPERTIES_CWA_CONSTRAINT: return "[PROPERTIES CWA]";
            case UNQUALIFIED_PROPERTY_CONSTRAINT: return "[Unqualified " + propConstraintClass + "]";
        }

        // Reached when a ConstraintClass constant has no case above, so a new constant needs its
        // own label here.
        throw new RuntimeException("Illegal constraint type: " + constraintClass);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append("#### " + constraintClassAsString() + "\n");
        result.append("## " + constraintRep);
        return result.toString();
    }

    @Override
    public int hashCode() {
        return this.getId();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }

        if(obj == this) {
            return true;
        }

        if(!(obj instanceof ConstraintProvenanceInfo)) {
            return false;
        }

        // Because hashCode returns the id, two infos are equal exactly when they carry the same
        // id.
        return this.hashCode() == obj.hashCode();
    }

    enum PropConstraintClass {
        DOMAIN_CONSTRAINT("DomainConstraint"),
        MIN_CONSTRAINT("MinConstraint"),
        MAX_CONSTRAINT("MaxConstraint"),
        PARTIALITY_CONSTRAINT("PartialityConstraint"),
        PATH_CONSTRAINT("PathConstraint"),
        RANGE_CONSTRAINT("RangeConstraint"),
        RANGE_TYPE_CONSTRAINT("RangeTypeConstraint"),
        SUBPROPERTY_CONSTRAINT("SubPropertyConstraint"),
        TOTALITY_CONSTRAINT("TotalityConstraint");

        private String constraintClassName;

        /**
         * This display name is what toString returns and what appears inside the bracketed
         * category labels.
         */
        PropConstraintClass(String constraintClassName) {
            this.constraintClassName = constraintClassName;
        }

        @Override
        public String toString() {
            return this.constraintClassName;
        }
    }

    public enum ConstraintClass {
        CLASSES_CWA_CONSTRAINT, CLASS_CWA_CONSTRAINT, CLASS_SINGLETON_CONSTRAINT, CLASS_KEY_CONSTRAINT, QUALIFIED_PROPERTY_CONSTRAINT, PROPERTIES_CWA_CONSTRAINT, UNQUALIFIED_PROPERTY_CONSTRAINT;
    }

}
