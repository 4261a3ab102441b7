/*
 * Atom stating that an element's datatype equals a given IRI. It is written as
 * DATATYPE(elem,datatype) for RIF and as a comparison for SPARQL.
 */
package edu.ralmerio.dbis.rdd.fol;

import edu.ralmerio.dbis.rdd.sparql.IRI;

public class FODatatype extends FOFormula {
	protected IRI datatype;
	protected FOIRIOrSPARQLVariable elem;

	public FODatatype(FOIRIOrSPARQLVariable elem, IRI datatype) {
		this.elem = elem;
		this.datatype = datatype;
	}

	@Override
	public String toRIF() {
		StringBuffer sb = new StringBuffer();
		sb.append("DATATYPE");
		sb.append("(");
		sb.append(elem);
		sb.append(",");
		sb.append(datatype);
		sb.append(")");
		return sb.toString();
	}

	@Override
	public String toSPARQL(boolean ask) {
		StringBuilder sb = new StringBuilder();
		// Emits a bracketed datatype() comparison with a leading space. FOAnd treats this atom as
		// a filter, joining it with && inside FILTER when triples are present.
		sb.append(" (datatype("+elem.toSPARQL()+")="+datatype.toSPARQL()+")");
		return sb.toString();
	}


}
