/*
 * Existential quantifier over a list of variables wrapping an inner formula. RIF output lists the
 * variables explicitly. SPARQL output drops them and emits only the inner formula, whose variables
 * stay unbound pattern variables.
 */
package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.sparql.SPARQLVariable;

import java.util.List;

public class FOExists extends FOFormula {
	protected List<SPARQLVariable> vars;
	protected FOFormula inner;

	public FOExists(List<SPARQLVariable> vars, FOFormula inner) {
		this.vars = vars;
		this.inner = inner;
	}

	@Override
	public String toRIF() {
		StringBuffer sb = new StringBuffer();
		sb.append("Exists ");
		for(SPARQLVariable v : vars) {
			sb.append(v);
			sb.append(" ");
		}

		sb.append("(");
		sb.append(inner.toRIF());
		sb.append(")");
		return sb.toString();
	}

	@Override
	public String toFullSPARQL(boolean ask, Integer limitBindings) {
		StringBuffer sb = new StringBuffer();
		sb.append(sparqlQueryPrefix(ask, null));

		// A standalone existential becomes a query that matches only when the inner pattern has no
		// solution.
		sb.append("FILTER NOT EXISTS { ");
		sb.append(this.toSPARQL(ask));
		sb.append(" } ");

		sb.append(sparqlQuerySuffix(limitBindings));
		return sb.toString();
	}
	
	@Override
	public String toSPARQL(boolean ask) {
		return inner.toSPARQL(ask);
	}
}
