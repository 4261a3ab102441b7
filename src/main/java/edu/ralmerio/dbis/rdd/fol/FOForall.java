/*
 * Universally quantified formula over a list of variables: the RIF form names the variables before
 * the parenthesised inner formula, while the SPARQL form is the inner formula's alone.
 */
package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.sparql.SPARQLVariable;

import java.util.List;

public class FOForall extends FOFormula {

	protected List<SPARQLVariable> vars;
	protected FOFormula inner;

	public FOForall(List<SPARQLVariable> vars, FOFormula inner) {
		this.vars = vars;
		this.inner = inner;
	}

	@Override
	public String toRIF() {
		StringBuffer result = new StringBuffer();
		result.append("Forall ");
		// Each variable is followed by one space, so two variables give "Forall a b (F)".
		for (SPARQLVariable var : vars) {
			result.append(var);
			result.append(" ");
		}
		result.append("(");
		result.append(inner.toRIF());
		result.append(")");
		return result.toString();
	}

	@Override
	public String toSPARQL(boolean ask) {
		// no primary match of the forall at top-level
		return inner.toSPARQL(ask);
	}

}
