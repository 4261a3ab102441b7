/*
 * Turns a parsed command line into one settings object whose fields are set only in the
 * constructor and then read through the getters. Output type defaults to ASK and the limit to 3
 * unless overridden, and the RDF data format is worked out only when a data file is given. Any
 * failure while reading options reaches the caller as an IllegalArgumentException, so callers need
 * to handle just that one type.
 */
package edu.ralmerio.dbis.rdd;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.log4j.Logger;
import org.openrdf.rio.RDFFormat;

public class Config {

	private static Logger logger = Logger.getLogger(Config.class);

	private static Integer LIMIT_DEFAULT = 3;

	private static OutputType OUTPUT_TYPE_DEFAULT = OutputType.ASK;

	private static RDFFormat RDF_FORMAT_DEFAULT = RDFFormat.RDFXML;

	/**
	 * Constant names must match the -t value exactly, because Enum.valueOf is case-sensitive.
	 */
	public enum OutputType {
		FOL, ASK, SELECT
	}

	private OutputType outputType;

	private File rddFile;
	private File outputFile;
	private File databaseFile;
	private RDFFormat databaseFileFormat;
	private File errorFile;
	private File statsFile;
	
	private Integer limit;

	/**
	 * Defaults are set before the try block, so options that are left out keep them.
	 */
	public Config(CommandLine line) {
		this.outputFile = null;
		this.rddFile = null;
		this.databaseFile = null;
		this.databaseFileFormat = null;
		
		this.outputType = OUTPUT_TYPE_DEFAULT;
		this.limit = LIMIT_DEFAULT;

		try {

			if (line.hasOption('t')) {
				// A value such as "ask" makes valueOf throw, and the outer catch rewraps it.
				this.outputType = OutputType.valueOf(line.getOptionValue('t'));
			}

			if (line.hasOption('o')) {
				String outfile = line.getOptionValue('o');
				this.outputFile = new File(outfile);
			}
			
			if (line.hasOption('e')) {
				String outfile = line.getOptionValue('e');
				this.errorFile = new File(outfile);
			}
			
			if (line.hasOption('l')) {
				// The inner try keeps a bad limit such as "abc" from aborting: it only logs a
				// warning and leaves the limit at 3.
				try {
					String tok = line.getOptionValue('l');
					this.limit = Integer.valueOf(tok);
				} catch (Exception e) {
					logger.warn("Illegal limit specification (must be an integer value): " + e.getMessage());
				}
			}
			
			if (line.hasOption('s')) {
				String outfile = line.getOptionValue('s');
				this.statsFile = new File(outfile);
			}
			
      if (line.hasOption('d')) {
        String dbFile = line.getOptionValue('d');
        
        this.databaseFile = new File(dbFile);
        
        if(line.hasOption('m')) {
          String mimeType = line.getOptionValue('m');
          // An unknown MIME type falls back to the guess from the file ending.
          this.databaseFileFormat = RDFFormat.forMIMEType(mimeType, RDFFormat.forFileName(dbFile, RDF_FORMAT_DEFAULT));
        } else {
          // The format is guessed from the file ending, e.g. "data.ttl" gives Turtle, while an
          // unknown ending such as "data.dat" falls back to RDF/XML.
          this.databaseFileFormat = RDFFormat.forFileName(dbFile, RDF_FORMAT_DEFAULT);
        }
      }

			String rfile = line.getOptionValue('r');
			this.rddFile = new File(rfile);

			// Only the RDD file is checked for existence here; output, error and statistics files
			// are not.
			if (!this.rddFile.exists()) {
				throw new IllegalArgumentException("RDD file '" + rfile
						+ "' does not exist.");
			}

		} catch (Exception e) {
			// Only the message survives the rewrap, so the original exception type and stack trace
			// are lost.
			throw new IllegalArgumentException(e.getMessage());
		}

	}

	public OutputType getOutputType() {
		return outputType;
	}

	public File getRddFile() {
		return rddFile;
	}

	public File getOutputFile() {
		return outputFile;
	}
	
	public File getDatabaseFile() {
	  return databaseFile;
	}
	
        public RDFFormat getDatabaseFileFormat() {
	  return databaseFileFormat;
	}
        
        /**
         * Evaluation mode depends only on whether -d was given.
         */
        public boolean isEvaluationMode() {
          return (this.databaseFile != null);
        }
        
	public File getErrorFile() {
		return errorFile;
	}
	
	public File getStatsFile() {
		return statsFile;
	}
	
	public Integer getLimit() {
		return limit;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Config(");
		buffer.append("outputType=" + this.outputType + ", ");
		buffer.append("rddFile=" + this.rddFile + ", ");
		buffer.append("outputFile=" + this.outputFile + ", ");
		buffer.append("errorFile=" + this.errorFile + ", ");
		buffer.append("limit=" + this.limit + ", ");
		buffer.append("databaseFile=" + this.databaseFile);
		buffer.append(")");
		return buffer.toString();
	}

}
