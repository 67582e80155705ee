// Stand-in for the AdWhirl ad service, which no registry serves and which is not rebuilt: it fetches and shows nothing.
package com.adwhirl;

import java.util.HashSet;
import java.util.Set;

public class AdWhirlTargeting {
	private static final Set<String> sKeywords = new HashSet<String>();

	/** Keeps the keyword that ads would be chosen by. */
	public static void addKeyword(final String pKeyword) {
		sKeywords.add(pKeyword);
	}
}
