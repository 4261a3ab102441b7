/*
 * Base of the first-order formula tree: subclasses render themselves as RIF text and as a SPARQL
 * body, and this class wraps a body into a whole ASK or SELECT query. Equality and hashing both
 * come from the RIF text, and provenance can only tell apart formulas whose texts match.
 */
package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceInfo;
import edu.ralmerio.dbis.rdd.sparql.SPARQLVariable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FOFormula {

	protected ConstraintProvenanceInfo provenanceInfo;
	
	public abstract String toRIF();
	
	/**
	 * Generate the full SPARQL query (ASK or SELECT * query).
	 */
	public String toFullSPARQL(boolean ask, Integer limitBindings) {
		StringBuffer result = new StringBuffer();
		// The variables are passed as null, so a non-ASK query is always SELECT *.
		result.append(sparqlQueryPrefix(ask, null));
		result.append(toSPARQL(ask));
		result.append(sparqlQuerySuffix(limitBindings));
		return result.toString();
	}
	
	public abstract String toSPARQL(boolean ask);

	public ConstraintProvenanceInfo getProvenanceInfo() {
		return provenanceInfo;
	}

	public void setProvenanceInfo(ConstraintProvenanceInfo provenanceInfo) {
		this.provenanceInfo = provenanceInfo;
	}
	
	/**
	 * Hash comes from the RIF string alone, so provenance never affects it.
	 */
	public int hashCode() {
		// This agrees with equals, since formulas that are equal always share their RIF text.
		return toRIF().hashCode();
	}
	
	public boolean equals(Object o) {
		if (o == null) return false;
		else if (o == this) return true;
		else if (o instanceof FOFormula) {
			FOFormula of = (FOFormula)o;
			// Formulas match when their RIF texts match and either side lacks provenance or both
			// provenance ids match.
			return toRIF().equals(of.toRIF()) && (provenanceInfo == null || of.provenanceInfo == null || (provenanceInfo != null && of.getProvenanceInfo() != null && provenanceInfo.getId() == of.getProvenanceInfo().getId()));
		} else return false;
	}
	
	/**
	 * Provenance is cleared on each given formula in place, not on copies, before it is collected.
	 * With provenance gone, equality reduces to RIF text, so formulas with the same text collapse
	 * to one set entry.
	 */
	public static Set<FOFormula> minimizeByProvenanceRemoval(Set<FOFormula> c) {
		final Set<FOFormula> res = new HashSet<>();
		for (FOFormula f : c) {
			f.setProvenanceInfo(null);
			res.add(f);
		}
		return res;
	}
	
	public static String sparqlQueryPrefix(boolean ask, List<SPARQLVariable> vars) {
		StringBuilder queryBuilder = new StringBuilder();
		if(ask)
			queryBuilder.append("ASK { \n");
		else {
			queryBuilder.append("SELECT ");
			if (vars != null && !vars.isEmpty())
				for (SPARQLVariable var : vars)
					queryBuilder.append(var.toSPARQL() + " ");
			else
				queryBuilder.append("* ");
			queryBuilder.append("{ \n");
		}
		return queryBuilder.toString();
	}
	
	/**
	 * A null or non-positive limit gives just "}", while 5 gives "} LIMIT 5".
	 */
	public static String sparqlQuerySuffix(Integer limitBindings) {
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("}");
		if (limitBindings != null && limitBindings > 0)
			queryBuilder.append(" LIMIT " + limitBindings);
		return queryBuilder.toString();
	}
	
}
