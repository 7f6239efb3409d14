package app.image;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns a fixed, ordered list of 59 label strings: four families of thirteen numbered codes
 * followed by seven further codes. A new list is built on each call.
 */
public class LabelList {

	public static List<String> loadLabels() {
		try {
			List<String> labelsResulet = new ArrayList<String>();
			// First family, numbered 01 to 13 with two-digit padding.
			labelsResulet.add("fk01");
			labelsResulet.add("fk02");
			labelsResulet.add("fk03");
			labelsResulet.add("fk04");
			labelsResulet.add("fk05");
			labelsResulet.add("fk06");
			labelsResulet.add("fk07");
			labelsResulet.add("fk08");
			labelsResulet.add("fk09");
			labelsResulet.add("fk10");
			labelsResulet.add("fk11");
			labelsResulet.add("fk12");
			labelsResulet.add("fk13");

			// Second family of thirteen; each entry's position is fixed by its add call.
			labelsResulet.add("mh01");
			labelsResulet.add("mh02");
			labelsResulet.add("mh03");
			labelsResulet.add("mh04");
			labelsResulet.add("mh05");
			labelsResulet.add("mh06");
			labelsResulet.add("mh07");
			labelsResulet.add("mh08");
			labelsResulet.add("mh09");
			labelsResulet.add("mh10");
			labelsResulet.add("mh11");
			labelsResulet.add("mh12");
			labelsResulet.add("mh13");
			
			
			// Third family of thirteen.
			labelsResulet.add("rt01");
			labelsResulet.add("rt02");
			labelsResulet.add("rt03");
			labelsResulet.add("rt04");
			labelsResulet.add("rt05");
			labelsResulet.add("rt06");
			labelsResulet.add("rt07");
			labelsResulet.add("rt08");
			labelsResulet.add("rt09");
			labelsResulet.add("rt10");
			labelsResulet.add("rt11");
			labelsResulet.add("rt12");
			labelsResulet.add("rt13");

			// Fourth family of thirteen, ending at position 52.
			labelsResulet.add("ht01");
			labelsResulet.add("ht02");
			labelsResulet.add("ht03");
			labelsResulet.add("ht04");
			labelsResulet.add("ht05");
			labelsResulet.add("ht06");
			labelsResulet.add("ht07");
			labelsResulet.add("ht08");
			labelsResulet.add("ht09");
			labelsResulet.add("ht10");
			labelsResulet.add("ht11");
			labelsResulet.add("ht12");
			labelsResulet.add("ht13");

			// Seven further labels, at positions 52 to 58 counting from zero; inserting a label
			// earlier in the list shifts all of them.
			labelsResulet.add("pxg");
			labelsResulet.add("pdg");
			labelsResulet.add("plai");
			labelsResulet.add("phua");
			labelsResulet.add("phd");
			labelsResulet.add("psw");
			labelsResulet.add("poke");
			// The list is returned with all 59 entries.
			return labelsResulet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only if an exception escapes the try block, so callers should expect a possible
		// null.
		return null;
	}
}
