package edu.ralmerio.dbis.rdd.model;

/**
 * Class to store a directive for a prefix
 * 
 * 
 */
public class PrefixDecl {
    /**
     * The prefix to declare
     */
    protected String prefix;

    /**
     * The associated IRI
     */
    protected String iri;

    /**
     * Create a new prefix declaration
     * 
     * @param prefix
     * @param iri
     */
    public PrefixDecl(final String prefix, final String iri) {
        // Neither value is checked. iri is held without angle brackets, which toString adds around
        // it.
        this.prefix = prefix;
        this.iri = iri;
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return this.prefix;
    }

    /**
     * @return the iri
     */
    public String getIri() {
        return this.iri;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append("PREFIX ");
        sb.append(this.prefix + ": ");
        sb.append("<" + this.iri + ">");

        return sb.toString();
    }

}
