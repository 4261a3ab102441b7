/*
 * Factory methods that turn parsed constraints into ConstraintProvenanceInfo records, choosing the
 * category by whether a class IRI is given. A null class marks the constraint as unqualified or
 * global: property constraints become UNQUALIFIED rather than QUALIFIED, and the CWA factory
 * yields PROPERTIES_CWA instead of CLASS_CWA. propertyConstraint maps the runtime type of the
 * constraint to a PropConstraintClass, while rangeTypeConstraint always uses
 * RANGE_TYPE_CONSTRAINT. Every call goes through the constructor and so consumes one fresh id.
 */
package edu.ralmerio.dbis.rdd.provenance;

import edu.ralmerio.dbis.rdd.model.DomainConstraint;
import edu.ralmerio.dbis.rdd.model.Key;
import edu.ralmerio.dbis.rdd.model.MaxConstraint;
import edu.ralmerio.dbis.rdd.model.MinConstraint;
import edu.ralmerio.dbis.rdd.model.PartialityConstraint;
import edu.ralmerio.dbis.rdd.model.PathConstraint;
import edu.ralmerio.dbis.rdd.model.PropConstraint;
import edu.ralmerio.dbis.rdd.model.RangeConstraint;
import edu.ralmerio.dbis.rdd.model.SubPropertyConstraint;
import edu.ralmerio.dbis.rdd.model.TotalityConstraint;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceInfo.ConstraintClass;
import edu.ralmerio.dbis.rdd.sparql.IRI;

import org.apache.log4j.Logger;

public class ConstraintProvenanceStringBuilder {
    private static Logger logger = Logger.getLogger(ConstraintProvenanceStringBuilder.class);

    /**
     * Stores only the property-with-range text rather than the whole constraint, tagged as a
     * range-type constraint.
     */
    public static ConstraintProvenanceInfo rangeTypeConstraint(IRI clazz, PropConstraint propConstraint) {
        ConstraintClass cc = clazz == null ? ConstraintClass.UNQUALIFIED_PROPERTY_CONSTRAINT : ConstraintClass.QUALIFIED_PROPERTY_CONSTRAINT;
        return new ConstraintProvenanceInfo(
                propConstraint.getPropWithRange().toString(),
                cc,
                clazz,
                ConstraintProvenanceInfo.PropConstraintClass.RANGE_TYPE_CONSTRAINT);
    }

    /**
     * Category and kind are chosen independently. For example, a MinConstraint with clazz ex:Dog
     * gives QUALIFIED_PROPERTY_CONSTRAINT and MIN_CONSTRAINT, while the same constraint with a
     * null clazz gives UNQUALIFIED_PROPERTY_CONSTRAINT.
     */
    public static ConstraintProvenanceInfo propertyConstraint(IRI clazz, PropConstraint propConstraint) {
        ConstraintClass cc = clazz == null ? ConstraintClass.UNQUALIFIED_PROPERTY_CONSTRAINT : ConstraintClass.QUALIFIED_PROPERTY_CONSTRAINT;
        ConstraintProvenanceInfo.PropConstraintClass pcc = null;
        // The instanceof checks run in order, so if one of these types extends another, the first
        // match wins. A new PropConstraint subtype needs its own branch here.
        if (propConstraint instanceof DomainConstraint) {
            pcc = ConstraintProvenanceInfo.PropConstraintClass.DOMAIN_CONSTRAINT;
        } else if (propConstraint instanceof MinConstraint) {
            pcc = ConstraintProvenanceInfo.PropConstraintClass.MIN_CONSTRAINT;
        } else if (propConstraint instanceof MaxConstraint) {
            pcc = ConstraintProvenanceInfo.PropConstraintClass.MAX_CONSTRAINT;
        } else if (propConstraint instanceof PartialityConstraint) {
            pcc = ConstraintProvenanceInfo.PropConstraintClass.PARTIALITY_CONSTRAINT;
        } else if (propConstraint instanceof PathConstraint) {
            pcc = ConstraintProvenanceInfo.PropConstraintClass.PATH_CONSTRAINT;
        } else if (propConstraint instanceof RangeConstraint) {
            pcc = ConstraintProvenanceInfo.PropConstraintClass.RANGE_CONSTRAINT;
        } else if (propConstraint instanceof SubPropertyConstraint) {
            pcc = ConstraintProvenanceInfo.PropConstraintClass.SUBPROPERTY_CONSTRAINT;
        } else if (propConstraint instanceof TotalityConstraint) {
            pcc = ConstraintProvenanceInfo.PropConstraintClass.TOTALITY_CONSTRAINT;
        } else {
            String msg = "Unknown constraint class for constraint '" + propConstraint + "'";
            logger.warn(msg);
            throw new RuntimeException(msg);
        }
        return new ConstraintProvenanceInfo(propConstraint.toString(), cc, clazz, pcc);
    }

    public static ConstraintProvenanceInfo propertyCWAConstraint(IRI clazz) {
        // CWA records carry no constraint text and no property kind; with a class they apply to
        // that class, and without one to properties in general.
        ConstraintClass cc = clazz == null ? ConstraintClass.PROPERTIES_CWA_CONSTRAINT : ConstraintClass.CLASS_CWA_CONSTRAINT;
        return new ConstraintProvenanceInfo("", cc, clazz, null);
    }

    public static ConstraintProvenanceInfo classSingletonConstraint(IRI clazz) {
        return new ConstraintProvenanceInfo("", ConstraintClass.CLASS_SINGLETON_CONSTRAINT, clazz, null);
    }

    public static ConstraintProvenanceInfo classKeyConstraint(IRI clazz, Key key) {
        // The key's own toString becomes the stored representation.
        return new ConstraintProvenanceInfo(key.toString(), ConstraintClass.CLASS_KEY_CONSTRAINT, clazz, null);
    }

    /**
     * Global classes-CWA record, with no class, no constraint text and no property kind.
     */
    public static ConstraintProvenanceInfo classCwaConstraint() {
        return new ConstraintProvenanceInfo("", ConstraintClass.CLASSES_CWA_CONSTRAINT, null, null);
    }
}
