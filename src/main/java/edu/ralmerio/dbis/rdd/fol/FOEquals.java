/*
 * Equality atom between two terms, each an IRI or a SPARQL variable, written as left=right for
 * both RIF and SPARQL.
 */
package edu.ralmerio.dbis.rdd.fol;

public class FOEquals extends FOFormula {
	protected FOIRIOrSPARQLVariable left;
	protected FOIRIOrSPARQLVariable right;

	public FOEquals(FOIRIOrSPARQLVariable left, FOIRIOrSPARQLVariable right) {
		this.left = left;
		this.right = right;
	}

	@Override
	public String toRIF() {
		StringBuffer sb = new StringBuffer();
		// RIF output uses the terms' toString forms, while toSPARQL calls each term's own
		// toSPARQL.
		sb.append(left);
		sb.append("=");
		sb.append(right);
		return sb.toString();
	}

	@Override
	public String toSPARQL(boolean ask) {
		StringBuilder sb = new StringBuilder();
		sb.append(left.toSPARQL());
		sb.append("=");
		sb.append(right.toSPARQL());
		return sb.toString();
	}


}
