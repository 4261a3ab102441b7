/*
 * Negation whose SPARQL form is a filter expression; only an equality is accepted inside.
 */
package edu.ralmerio.dbis.rdd.fol;

public class FONot extends FOFormula {

	protected FOFormula inner;

	public FONot(FOFormula inner) {
		this.inner = inner;
	}

	@Override
	public String toRIF() {
		StringBuffer result = new StringBuffer();
		result.append("Not(");
		result.append(inner.toRIF());
		result.append(")");
		return result.toString();
	}

	@Override
	public String toSPARQL(boolean ask) {
		// only FOEquals allowed
		if (!(inner instanceof FOEquals))
			throw new RuntimeException("CASE " + inner.getClass().getSimpleName() + " NOT IMPLEMENTED. ABORTING IN NEGATION.");

		StringBuilder queryBuilder = new StringBuilder();
		// The inner equality's SPARQL form is wrapped as "!(...)", ready to embed in a FILTER; the
		// check above throws before anything is built.
		queryBuilder.append("!("+inner.toSPARQL(ask)+")");
		return queryBuilder.toString();
	}

}
