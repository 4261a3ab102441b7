package edu.ralmerio.dbis.rdd.fol;

import java.util.LinkedList;
import java.util.List;

/**
 * Conjunction of formulas. For SPARQL only triples and the filter kinds (equals, not, range type,
 * datatype) are allowed; any other conjunct makes both conjunct getters throw.
 */
public class FOAnd extends FOFormula {
	protected List<FOFormula> conjunction;

	public FOAnd(List<FOFormula> conjunction) {
		this.conjunction = conjunction;
	}

	public FOAnd(FOFormula formula, FOFormula formula1) {
		this.conjunction = new LinkedList<FOFormula>();
		this.conjunction.add(formula);
		this.conjunction.add(formula1);
	}

	@Override
	public String toRIF() {
		StringBuffer sb = new StringBuffer();
		sb.append("And(");
		int currElem = 0;
		for(FOFormula atom : conjunction) {
			if(currElem++>0)
				sb.append(" ");
			sb.append(atom.toRIF());
		}
		sb.append(")");
		return sb.toString();
	}

	@Override
	public String toSPARQL(boolean ask) {		
		// Triples are emitted first, then filters, so conjunct order in the list is not kept in
		// the SPARQL output.
		List<FOFormula> atoms = getTripleConjuncts();
		List<FOFormula> filterConjuncts = getFilterConjuncts();
		
		StringBuilder sb = new StringBuilder();

		// Translate all triple conjuncts into a list of triples to be appended to the WHERE clause
		for(FOFormula atom : atoms)
			sb.append(atom.toSPARQL(ask)+" .\n");

		if (filterConjuncts.size()>0) {
			// With no triples the filters are joined by && without a FILTER wrapper, so an
			// enclosing construct must supply it; with no filters at all only the triples are
			// emitted.
			if (atoms.size()>0)
				sb.append("FILTER (");

			// translate all built-in conjuncts into SPARQL FILTERs
			for(int i=0; i<filterConjuncts.size(); i++) {
				if(i>0)
					sb.append(" && ");
				sb.append(filterConjuncts.get(i).toSPARQL(ask));
			}

			if (atoms.size()>0) sb.append(")\n");
		}
		
		return sb.toString();
	}

	/**
	 * Throws RuntimeException on a conjunct of any other kind, even when only triples are wanted.
	 */
	public List<FOFormula> getTripleConjuncts() {
		List<FOFormula> result = new LinkedList<FOFormula>();
		for(FOFormula conj : conjunction) {
			if(conj instanceof FOTriple)
				result.add(conj);
			else if(conj instanceof FOEquals || conj instanceof FONot
					|| conj instanceof FORangeType|| conj instanceof FODatatype) {} // Filter conjuncts are handled separately
			else // Other cases should never occur. - we must be aware of other cases
				throw new RuntimeException("Case "+conj.getClass().getSimpleName()+" not implemented. Aborting in conjunction.");
		}
		return result;
	}

	/**
	 * Mirror of getTripleConjuncts, with the same set of accepted kinds; the two must be changed
	 * together.
	 */
	public List<FOFormula> getFilterConjuncts() {
		List<FOFormula> result = new LinkedList<FOFormula>();
		for(FOFormula conj : conjunction) {
			if(conj instanceof FOTriple)
				continue;
			else if(conj instanceof FOEquals || conj instanceof FONot
					|| conj instanceof FORangeType || conj instanceof FODatatype)
				result.add(conj);
			else // Other cases should never occur. - we must be aware of other cases
				throw new RuntimeException("Case "+conj.getClass().getSimpleName()+" not implemented. Aborting in conjunction.");
		}
		return result;
	}
}
