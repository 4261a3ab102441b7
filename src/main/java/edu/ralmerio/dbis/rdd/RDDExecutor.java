/*
 * Runs the tool: it parses an RDD file into a set of first-order formulas, then either writes
 * their translations or evaluates them against an RDF data file and writes reports. Formulas are
 * grouped by the provenance of their constraint, so each RDD constraint becomes one entry in
 * RDDEvaluationResult and one block of output. Text goes to a file as UTF-8, or to standard output
 * when no file is given.
 */
package edu.ralmerio.dbis.rdd;

import edu.ralmerio.dbis.rdd.fol.FOFormula;
import edu.ralmerio.dbis.rdd.parser.ParseException;
import edu.ralmerio.dbis.rdd.parser.RDDParser;
import edu.ralmerio.dbis.rdd.provenance.ConstraintProvenanceInfo;
import edu.ralmerio.dbis.rdd.sparql.DataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.openrdf.model.Value;
import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFFormat;

public class RDDExecutor {
    private static Logger logger = Logger.getLogger(RDDExecutor.class);

    Config conf;



    public RDDExecutor(Config conf){
	this.conf = conf;
    }

    /**
     * The mode comes from conf.isEvaluationMode. Translation mode accepts FOL, ASK or SELECT
     * output, while evaluation mode accepts only ASK or SELECT.
     */
    public void execute() throws FileNotFoundException, ParseException, IOException, RepositoryException{
	logger.info("Setting up parser.");
	FileInputStream rddIs;

	rddIs = new FileInputStream(this.conf.getRddFile());
	RDDParser parser = new RDDParser(rddIs);
	
	logger.info("Parsing RDD.");
	// The FileInputStream that drives the parse is closed once the parse ends.
	Set<FOFormula> rules;
	try {
	    rules = parser.rdd().toFOL();
	} finally {
	    rddIs.close();
	}

	if (!this.conf.isEvaluationMode()) {
	    outputTranslationResult(rules, this.conf.getOutputType(), this.conf.getLimit(), this.conf.getOutputFile());
	} else {
	    StringBuilder outputSb = new StringBuilder();

	    Boolean evaluateAsAsk = null;
	    // An unsupported output type throws here, before the data file is loaded.
	    switch (this.conf.getOutputType()){
	    case ASK:
		evaluateAsAsk = true;
		break;

	    case SELECT:
		evaluateAsAsk = false;
		break;

	    default:
		throw new RuntimeException("Illegal configuration: output type must be ASK or SELECT when database file specified.");
	    }

	    RDDEvaluationResult rddEvaluationResult = evalResult(rules, this.conf.getDatabaseFile(), this.conf.getDatabaseFileFormat(), evaluateAsAsk, this.conf.getLimit());
            outputSb.append(rddEvaluationResult.toString());

            // These notes are printed before the main report is written; the main report goes to
            // standard output when no output file is set.
            if (this.conf.getOutputFile() != null) {
                System.out.println("See specified output file for full report.");
            }
            if (this.conf.getStatsFile() != null){
                writeStringToOutput(rddEvaluationResult.statsAsString(), this.conf.getStatsFile());
                System.out.println("See specified stats file for full report.");
            }
            if (this.conf.getErrorFile() != null ){
                // The error file gets the report that skips succeeded constraints.
                writeStringToOutput(rddEvaluationResult.resultAsString(true), this.conf.getErrorFile());
                System.out.println("See specified error file for error report.");
            }
            writeStringToOutput(outputSb.toString(), this.conf.getOutputFile());
        }
    }

    /**
     * For each constraint group, writes its provenance line and then one line per formula: RIF for
     * FOL, a SPARQL ASK query with no limit, or a SELECT query with the limit. Group order follows
     * HashMap iteration.
     */
    public static void outputTranslationResult(Set<FOFormula> rules, Config.OutputType type, Integer limit, File outputFile) throws IOException {

        StringBuilder outputSb = new StringBuilder();
	Map<ConstraintProvenanceInfo, List<FOFormula>> groupedRules = orderByProvenance(rules);
	for (ConstraintProvenanceInfo provenanceInfo : groupedRules.keySet()){
	    outputSb.append(provenanceInfo.toString()+"\n");
	    for (FOFormula formula : groupedRules.get(provenanceInfo)){

		String outputTxt = null;
		switch (type){
		case FOL:
		    outputTxt = formula.toRIF();
		    break;

		case ASK:
		    outputTxt = formula.toFullSPARQL(true, null);
		    break;

		case SELECT:
		    outputTxt = formula.toFullSPARQL(false, limit);
		    break;

		default:
		    throw new RuntimeException("Illegal output type: " + type);
		}

		outputSb.append(outputTxt+"\n");
	    }

	    outputSb.append("\n");
	}

        writeStringToOutput(outputSb.toString(), outputFile);

        if (outputFile != null){
            System.out.println("See specified output file for full report.");
        }
    }

    /**
     * Calls the main overload with a limit of 1.
     */
    public static RDDEvaluationResult evalResult(Set<FOFormula> rules, File dbFile, RDFFormat dbFileFormat, boolean evaluateAsAsk) throws IOException, RepositoryException {
        return evalResult(rules, dbFile, dbFileFormat, evaluateAsAsk, 1);
    }

    /**
     * In ASK mode, a true answer means the formula failed. In SELECT mode, any returned row makes
     * the formula fail, and the rows are kept as its counterexample.
     */
    public static RDDEvaluationResult evalResult(Set<FOFormula> rules, File dbFile, RDFFormat dbFileFormat, boolean evaluateAsAsk, Integer limit) throws IOException, RepositoryException {
        RDDEvaluationResult rddEvaluationResult = new RDDEvaluationResult();
	Map<ConstraintProvenanceInfo, List<FOFormula>> groupedRules = orderByProvenance(rules);

	DataManager dm = null;

	try{
		System.out.println("> Loading data file (this may take a while...)");
		dm = new DataManager(dbFile, dbFileFormat);
		System.out.println("> Starting Evaluation");

		System.out.println("> Number of RDD constraints: " + groupedRules.keySet().size());
		int i = 0, total = groupedRules.keySet().size();
		for (ConstraintProvenanceInfo provenanceInfo : groupedRules.keySet()){
			System.out.println("> Evaluating RDD constraint #" + ++i + "/" + total + " (" + groupedRules.get(provenanceInfo).size() + " FO constraints)...");
			rddEvaluationResult.recordNextRDDConstraintEvaluation(provenanceInfo);

			for (FOFormula formula : groupedRules.get(provenanceInfo)){
				String outputTxt = null;
				if (evaluateAsAsk){
					outputTxt = formula.toFullSPARQL(true, null);
					rddEvaluationResult.startRecordFOFormulaEvaluation(formula, outputTxt);
					boolean succ = !dm.sparqlAsk(outputTxt);
					rddEvaluationResult.stopRecordFOFormulaEvaluation(succ);
				} else {
					outputTxt = formula.toFullSPARQL(false, limit);
					rddEvaluationResult.startRecordFOFormulaEvaluation(formula, outputTxt);
					List<Map<String,Value>> results = dm.sparqlSelect(outputTxt);
					if (!results.isEmpty()) {
						StringBuilder sb = new StringBuilder();
						// Rows are joined by newlines and columns by ", ". For example, two rows
						// binding x and y give "x -> a, y -> b\nx -> c, y -> d" with a total of 2.
						for (int ii = 0; ii < results.size(); ii++) {
							Map<String,Value> row = results.get(ii);
							if (ii > 0) {
								sb.append("\n");
							}

							int j = 0;
							for (String varName : row.keySet()) {
								if (j++ > 0) {
									sb.append(", ");
								}
								sb.append(varName);
								sb.append(" -> ");
								sb.append(row.get(varName).toString());
							}
						}
						// The counterexample is registered before the stop call, while this
						// formula is still the last one started. A null limit is stored as -1.
						rddEvaluationResult.registerCounterExample(sb.toString(), results.size(), limit);
						rddEvaluationResult.stopRecordFOFormulaEvaluation(false);
					} else {
						rddEvaluationResult.stopRecordFOFormulaEvaluation(true);
					}
				}
			}
		}
		System.out.println("> All done!");
		System.out.println();
	} catch (Exception e){
		logger.error(e.getMessage());
	} finally {
		if (dm != null) {
			dm.shutdown();
		}
	}

	return rddEvaluationResult;
    }

    /**
     * Groups formulas by their ConstraintProvenanceInfo, relying on its equals and hashCode.
     * Within a group, the order follows the iteration order of the input Set.
     */
    private static Map<ConstraintProvenanceInfo, List<FOFormula>> orderByProvenance(Set<FOFormula> rules){
	Map<ConstraintProvenanceInfo, List<FOFormula>> groupedRules = new HashMap<ConstraintProvenanceInfo, List<FOFormula>>();
	for (FOFormula rule : rules){
	    ConstraintProvenanceInfo constraint = rule.getProvenanceInfo();
	    List<FOFormula> constraintClassList = groupedRules.get(constraint);
	    if (constraintClassList == null) {
		constraintClassList = new LinkedList<FOFormula>();
		groupedRules.put(constraint, constraintClassList);
	    }
	    constraintClassList.add(rule);
	}
	return groupedRules;
    }


    /**
     * A null file means standard output; otherwise the file is overwritten with UTF-8 bytes. Any
     * failure is rethrown as a RuntimeException carrying only the message, and errors on close are
     * ignored.
     */
    static void writeStringToOutput(String output, File outputFile){
        OutputStream out = null;
        try {
            if (outputFile != null){
                out = new FileOutputStream(outputFile);
                out.write(strToUTFByteArr(output));
            } else {
                System.out.println(output);
            }
        } catch (Exception e){
            throw new RuntimeException("Could not open selected output stream: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e){}
            }
        }
    }

    static byte[] strToUTFByteArr(String str){
        return str.getBytes(Charset.forName("UTF-8"));
    }

}
