/*
 * Command-line entry point: it builds the option set, parses the arguments, turns them into a
 * Config, then hands that to RDDExecutor and runs it. Errors are printed on standard output rather
 * than thrown. Failures during execution print a one-line message, while bad or missing arguments
 * also print the usage text. After any of the caught errors, main returns normally.
 */
package edu.ralmerio.dbis.rdd;

import edu.ralmerio.dbis.rdd.parser.ParseException;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.log4j.Logger;
import org.openrdf.repository.RepositoryException;

public class RDDChecker {

	private static Logger logger = Logger.getLogger(RDDChecker.class);

	public static void main(String[] args) {
		logger.info("Starting up RDD Processor");

		Options options = cmdLineOptions();
		CommandLineParser parser = new BasicParser();
		try {
			logger.info("Parsing command line...");
			// If -r is missing, parse throws a commons-cli ParseException, which the outer catch
			// reports together with the help text.
			CommandLine line = parser.parse(options, args);
			logger.info("Creating config...");
			// Config signals bad values, such as a missing RDD file or an unknown output type,
			// with an IllegalArgumentException.
			Config config = new Config(line);
			logger.info("Initializing executor...");
			RDDExecutor executor = new RDDExecutor(config);
			logger.info("Running executor...");
			// This inner try reports execution failures without printing the usage text.
			try {
				executor.execute();
			} catch (FileNotFoundException e) {
				System.out.println("File cannot be accessed: " + e.getMessage());
			} catch (IOException e) {
				System.out.println("IOException: " + e.getMessage());
			} catch (ParseException e) {
				System.out.println("Parse error in RDD file: " + e.getMessage());
			} catch (RepositoryException e) {
				System.out.println("Error in Sesame Repository Management: " + e.getMessage());
			}

		} catch (org.apache.commons.cli.ParseException e) {
			System.out.println("Illegal program call: " + e.getMessage());
			printHelpText(options);
		} catch (IllegalArgumentException e) {
			System.out.println("Illegal program arguments: " + e.getMessage());
			printHelpText(options);
		}

		logger.debug("RDD Processor finished");
	}

	/**
	 * Each option is created by its short name and then configured through setters; the short
	 * letters are the keys that Config looks up.
	 */
	protected static Options cmdLineOptions() {

		Options options = new Options();

		// OptionBuilder.create is static but reached through the builder class, so the
		// static-access warning is suppressed on each declaration.
		@SuppressWarnings("static-access")
		Option opt_help = OptionBuilder.create("h");
		opt_help.setDescription("display help");
		opt_help.setRequired(false);
		opt_help.setLongOpt("help");
		opt_help.setValueSeparator('=');
		// With zero arguments, -h works as a plain flag that takes no value.
		opt_help.setArgs(0);

		@SuppressWarnings("static-access")
		Option opt_type = OptionBuilder.create("t");
		opt_type.setDescription("output format type: ASK, SELECT, FOL");
		opt_type.setRequired(false);
		opt_type.setLongOpt("type");
		opt_type.setValueSeparator('=');
		opt_type.setArgs(1);
		
		@SuppressWarnings("static-access")
		Option opt_output = OptionBuilder.create("o");
		opt_output.setDescription("output file (if not specified: STDOUT)");
		opt_output.setRequired(false);
		opt_output.setLongOpt("outputfile");
		opt_output.setValueSeparator('=');
		opt_output.setArgs(1);

		@SuppressWarnings("static-access")
		Option opt_limit = OptionBuilder.create("l");
		opt_limit.setDescription("number of witnesses to show for constraint violations, where 0 means all (if not specified: 3)");        
		opt_limit.setRequired(false);
		opt_limit.setLongOpt("limit");
		opt_limit.setValueSeparator('=');
		opt_limit.setArgs(1);

		@SuppressWarnings("static-access")
		Option opt_error = OptionBuilder.create("e");
		opt_error.setDescription("error file (if not specified: not written)");
		opt_error.setRequired(false);
		opt_error.setLongOpt("errorfile");
		opt_error.setValueSeparator('=');
		opt_error.setArgs(1);

		@SuppressWarnings("static-access")
		Option opt_stats = OptionBuilder.create("s");
		opt_stats.setDescription("statistics file (if not specified: not written)");
		opt_stats.setRequired(false);
		opt_stats.setLongOpt("statsfile");
		opt_stats.setValueSeparator('=');
		opt_stats.setArgs(1);

		@SuppressWarnings("static-access")
		Option opt_rdd = OptionBuilder.create("r");
		opt_rdd.setDescription("RDD input file");
		// -r is the only required option, so parsing fails without it.
		opt_rdd.setRequired(true);
		opt_rdd.setLongOpt("rdd");
		opt_rdd.setValueSeparator('=');
		opt_rdd.setArgs(1);

		@SuppressWarnings("static-access")
		Option opt_data = OptionBuilder.create("d");
		opt_data.setDescription("RDF data input file");
		opt_data.setRequired(false);
		opt_data.setLongOpt("data");
		opt_data.setArgs(1);
		
		@SuppressWarnings("static-access")
		Option opt_mimeType = OptionBuilder.create("m");
		// Config reads -m only when -d is also present.
		opt_mimeType.setDescription("Mime type of RDF data input file (if not specified, guessed from file ending, default: application/rdf+xml)");
		opt_mimeType.setRequired(false);
		opt_mimeType.setLongOpt("mimetype");
		opt_mimeType.setArgs(1);

		// HelpFormatter sorts options by name by default, so the order of registration here does
		// not change the help output.
		options.addOption(opt_help);
    options.addOption(opt_type);
    options.addOption(opt_output);
    options.addOption(opt_error);
    options.addOption(opt_limit);
    options.addOption(opt_stats);
    
    options.addOption(opt_rdd);
    options.addOption(opt_data);
    options.addOption(opt_mimeType);

		return options;
	}

	/**
	 * Prints the given syntax line followed by every option with its long name and description, on
	 * standard output.
	 */
	protected static void printHelpText(Options options) {
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp("-r <arg> [-d <arg>] [-t <arg>] [-m <arg>] [-o <arg>] [-e <arg>] [-l <arg>]", options);
	}
}
