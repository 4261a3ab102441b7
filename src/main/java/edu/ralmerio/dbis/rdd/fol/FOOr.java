package edu.ralmerio.dbis.rdd.fol;

import java.util.LinkedList;
import java.util.List;

/**
 * A disjunction as a list of formulae.
 *
 */
public class FOOr extends FOFormula{

	protected List<FOFormula> disjunction;
	
	public FOOr(List<FOFormula> disjunction) {
		this.disjunction = disjunction;
	}
		
	@Override
	public String toRIF() {
		StringBuffer result = new StringBuffer();
		result.append("Or(");
		int i = 0;
		for (FOFormula f: disjunction) {
			if (i++  > 0)
				result.append(" ");
			result.append(f.toRIF());
		}
		result.append(")");
		return result.toString();
	}
	
	@Override
	public String toSPARQL(boolean ask) {
		// Disjuncts are split into joinable patterns and filter expressions because SPARQL cannot
		// UNION filters with patterns directly. When both kinds occur, the whole disjunction is
		// one filter expression, each pattern tested with EXISTS.
		List<FOFormula> tripleDisjuncts = getTripleDisjuncts();
		List<FOFormula> filterDisjuncts = getFilterDisjuncts();
		boolean mixed = !tripleDisjuncts.isEmpty() && !filterDisjuncts.isEmpty();
		StringBuilder queryBuilder = new StringBuilder();
		// first treat all disjunctions where we have to join with other parts
		for (int i = 0; i < tripleDisjuncts.size(); i++) {
			if (i > 0)
				queryBuilder.append(mixed ? " || " : " UNION \n");
			// Each triple disjunct becomes its own braced group joined by UNION, or an EXISTS test.
			queryBuilder.append((mixed ? "EXISTS " : "") + "{ " + tripleDisjuncts.get(i).toSPARQL(ask)
					+ " } \n");
		}

		// now treat all conditions here
		if (!filterDisjuncts.isEmpty()) {
			// The bare "a || b" expression is returned so a caller can embed it, e.g. in FILTER
			// (!(...)).
			if (mixed)
				queryBuilder.append(" || ");
			for (int i = 0; i < filterDisjuncts.size(); i++) {
				if (i > 0)
					queryBuilder.append(" || ");
				queryBuilder.append(filterDisjuncts.get(i).toSPARQL(ask));
			}
		}

		return queryBuilder.toString();
	}

	/**
	 * Get all disjuncts where at least one variable is touched. These "triple
	 * disjuncts" will be rewritten to UNIONs. This is necessary, as
	 * SPARQL needs patterns for joining and does not permit this for filters.
	 */
	public List<FOFormula> getTripleDisjuncts() {
		// Accepts only FOTriple, FONot and FOEquals disjuncts; any other kind throws, as in
		// getFilterDisjuncts.
		List<FOFormula> res = new LinkedList<>();
		for (FOFormula f : disjunction) {
			if (f instanceof FOTriple)
				res.add(f);
			else if (f instanceof FONot)
				; // no variable can occur here
			else if (f instanceof FOEquals)
				; // also no variable can occur here
			else
				throw new RuntimeException("Case " + f.getClass().getSimpleName() + " not implemented. Aborting in conjunction.");
		}
		return res;
	}

	/**
	 * Get all disjuncts where no variable is touched. These "filter disjuncts"
	 * will be rewritten to filters.
	 */
	public List<FOFormula> getFilterDisjuncts() {
		// Same partition as getTripleDisjuncts: FONot and FOEquals become filters, triples are
		// skipped.
		List<FOFormula> res = new LinkedList<>();
		for (FOFormula f : disjunction) {
			if (f instanceof FOTriple)
				; // no filters
			else if (f instanceof FONot)
				res.add(f); // must be a filter
			else if (f instanceof FOEquals)
				res.add(f);
			else
				throw new RuntimeException("Case "
						+ f.getClass().getSimpleName()
						+ " not implemented. Aborting in disjunction.");
		}
		return res;
	}

}
