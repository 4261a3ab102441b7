package edu.ralmerio.dbis.rdd.sparql;

public class Literal implements SPARQLTriplePatternComponent {
	
	protected String literal;
	
	/**
	 * The text is stored as given.
	 */
	public Literal(String literal) {
		this.literal = literal;
	}

	@Override
	public String toSPARQL() {
		// Wraps the text in double quotes, escaping backslashes and quotes inside it.
		return "\"" + literal.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

}
