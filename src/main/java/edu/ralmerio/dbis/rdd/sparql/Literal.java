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
		// Only wraps the text in double quotes; quotes inside the text are not escaped.
		return "\"" + literal + "\"";
	}

}
