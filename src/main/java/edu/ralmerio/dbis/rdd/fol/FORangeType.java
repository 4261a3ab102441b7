package edu.ralmerio.dbis.rdd.fol;

/**
 * Representation of ranges/types. For conflict queries we may need more (at
 * least equality), but for standard constraints this should be enough.
 *
 */
public class FORangeType extends FOFormula {

	protected Relation relation;
	protected FOIRIOrSPARQLVariable elem;
	
	public FORangeType(FOIRIOrSPARQLVariable elem, Relation relation) {
		this.elem = elem;
		this.relation = relation;
	}
	
	@Override
	public String toRIF() {
		StringBuffer result = new StringBuffer();
		result.append(relation.toString());
		result.append("(");
		result.append(elem);
		result.append(")");
		return result.toString();
	}

	@Override
	public String toSPARQL(boolean ask) {
		StringBuilder queryBuilder = new StringBuilder();
		// write the type check as a filter expression
		switch (relation) {
		case BNODE:
			queryBuilder.append("isBlank(" + elem.toString() + ")");
			break;
		case IRI:
			queryBuilder.append("isIri(" + elem.toString() + ")");
			break;
		case RESOURCE:
			// The isIri part uses toString and the isBlank part uses toSPARQL, so both renderings
			// of elem must agree for variables.
			queryBuilder.append("(isIri(" + elem.toString() + ") || isBlank("
					+ elem.toSPARQL() + "))");
			break;
		case LITERAL:
			queryBuilder.append("isLiteral(" + elem.toString() + ")");
			break;
		default:
			throw new RuntimeException("Illegal case. Aborting.");
		}
		return queryBuilder.toString();
	}
	
	/**
	 * An enum type to distinguish between the possible types.
	 *
	 */
	public enum Relation {
		BNODE, IRI, LITERAL, RESOURCE
	}

}
