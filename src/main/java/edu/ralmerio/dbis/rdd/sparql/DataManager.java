/*
 * Loads one RDF file into an OpenRDF in-memory repository at construction, then answers SPARQL ASK
 * and SELECT queries against it. Each query opens its own connection and closes it in a finally
 * block, so no connection stays open between calls. OpenRDF and I/O failures are logged and
 * rethrown as RuntimeException, except in shutdown, which only logs them. Call shutdown once
 * querying is finished to release the repository.
 */
package edu.ralmerio.dbis.rdd.sparql;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.openrdf.OpenRDFException;
import org.openrdf.model.Value;
import org.openrdf.query.BindingSet;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.rio.RDFFormat;
import org.openrdf.sail.memory.MemoryStore;

public class DataManager {
    private static Logger logger = Logger.getLogger(DataManager.class);

    private Repository repo;

    public DataManager(File rdf, RDFFormat format) throws RepositoryException {
        initRepository(rdf, format);
    }

    protected void initRepository(File rdf, RDFFormat format) throws RepositoryException {
        repo = new SailRepository(new MemoryStore());
        // The repository must be initialized before any connection can be taken from it.
        repo.initialize();

        // No base URI is passed to the parser when the file is added.
        String baseURI = null;

        RepositoryConnection conn;
        try {
			conn = repo.getConnection();
			try {
				conn.add(rdf, baseURI, format);
			} finally {
				conn.close();
			}
		} catch (OpenRDFException e) {
			logger.error(e.getMessage());
			throw new RuntimeException(e);
		} catch (IOException e) {
			logger.error(e.getMessage());
			throw new RuntimeException(e);
		}
    }

    public void shutdown() {
        try {
            repo.shutDown();
        } catch (RepositoryException e) {
            logger.error(e.getMessage());
        }
    }

    public boolean sparqlAsk(String sparqlAskQuery) {
    	boolean result = false;
    	
    	try {
    		RepositoryConnection conn = repo.getConnection();
    		try {
    			// The initial false is never returned on failure, because any OpenRDFException is
    			// rethrown.
    			result = conn.prepareBooleanQuery(QueryLanguage.SPARQL, sparqlAskQuery).evaluate();
    		} finally {
    			conn.close();
    		}
    	} catch (OpenRDFException e) {
            logger.error(e.getMessage());
            throw new RuntimeException(e);
    	}
    	return result;
    }

    /**
     * Executes the given SELECT query and returns the results.
     *
     * @param sparqlSelectQuery the SPARQL SELECT query
     * @return Solutions where each solution is a mapping from the names of
     *         variables (i.e., the keys) to the concrete value (i.e., the
     *         value) which the variable takes (including blank nodes).
     */
    public List<Map<String, Value>> sparqlSelect(String sparqlSelectQuery) {
        List<Map<String, Value>> result = new LinkedList<>();
        try {
				RepositoryConnection conn = repo.getConnection();
				try {
					TupleQueryResult evalResult = conn
							.prepareTupleQuery(QueryLanguage.SPARQL, sparqlSelectQuery).evaluate();
					try {
						while (evalResult.hasNext()) {
							BindingSet bindingSet = evalResult.next();
							// Builds one map per solution, from variable name to the value bound
							// in that solution.
							Map<String, Value> mu = new HashMap<>();

							for (String var : bindingSet.getBindingNames()) {
								mu.put(var, bindingSet.getValue(var));
							}
							result.add(mu);
						}
					} finally {
						// The result iteration is closed before its connection, in the nested
						// finally blocks.
						evalResult.close();
					}
				} finally {
					conn.close();
				}

				return result;
			
        } catch (OpenRDFException e) {
            // The failing query text is appended to the logged message so the error can be traced
            // to its query.
            logger.error(e.getMessage() + ": \n" + sparqlSelectQuery);
            throw new RuntimeException(e);
        }
    }

}
