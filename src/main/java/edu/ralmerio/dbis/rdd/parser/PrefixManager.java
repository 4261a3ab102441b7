package edu.ralmerio.dbis.rdd.parser;

import edu.ralmerio.dbis.rdd.model.PrefixSec;

/**
 * Singleton holding the prefix section in force. The parser sets a fresh one at the start of
 * each parse and fills it while reading, so prefixed names read later resolve against it.
 */
public class PrefixManager {

	/**
	 * There is one shared prefix section per JVM, so two parses running at once would share it.
	 */
	private static PrefixManager instance = null;

	private PrefixSec prefixSec;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized PrefixManager getInstance() {
		if (instance == null) {
			instance = new PrefixManager();
		}
		return instance;
	}

	private PrefixManager() {
	}

	/**
	 * This is null until a parse has set a section.
	 */
	public PrefixSec getPrefixSec() {
		return prefixSec;
	}

	public void setPrefixSec(PrefixSec prefixSec) {
		this.prefixSec = prefixSec;
	}
}
