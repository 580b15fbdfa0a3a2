/*
 * Checks the map, table, filter and comparator helpers of app.util on small inputs.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UtilTest {
	@Test
	public void caseInsensitiveMapIgnoresTheCaseOfKeysAndANullValueRemoves() {
		Map map = new CaseInsensitiveMap();
		map.put("Artist", "Abba");
		assertEquals("Abba", map.get("ARTIST"));
		// Putting null removes the key instead of storing null.
		map.put("artist", null);
		assertNull(map.get("Artist"));
		assertFalse(map.containsKey(null));
	}

	@Test
	public void nonNullTableDropsANullValue() {
		NonNullTable table = new NonNullTable();
		table.put("title", "Waterloo");
		table.put("title", null);
		assertFalse(table.containsKey("title"));
	}

	@Test
	public void retainCharsKeepsOnlyTheValidOnes() {
		// Only the characters found in the second string are kept, in their order, so "A07-b12"
		// becomes "0712".
		assertEquals("0712", CharFilter.retainChars("A07-b12", "0123456789"));
	}

	@Test
	public void lengthDescendingPutsTheLongestFirstAndNullsLast() {
		List list = Arrays.asList("ab", null, "abc", "a");
		// Strings sort by falling length, and the null sorts after every string.
		list.sort(Comparators.LENGTH_DESCENDING);
		assertEquals(Arrays.asList("abc", "ab", "a", null), list);
	}
}
