/*
 * Checks by reflection that the R constants are consistent. The first test walks each nested class
 * except styleable and checks each id's package byte, its type byte and its uniqueness. The second
 * reads styleable's int arrays as attr sets and checks that each int index field points at the
 * attr its name ends with.
 */
package com.PelvoFen.dialer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RTest {

	@Test
	void everyResourceIdIsUniqueAndOfItsType() throws Exception {
		Map<Integer, String> idOwner = new HashMap<>();
		// Maps each type byte to the first class that used it, so two classes sharing a byte fail.
		Map<Integer, String> typeOwner = new HashMap<>();
		int classes = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			if (type == R.styleable.class) {
				continue;
			}
			classes++;
			Integer typeByte = null;
			for (Field field : type.getDeclaredFields()) {
				String name = type.getSimpleName() + "." + field.getName();
				int id = field.getInt(null);
				assertEquals(0x7f, id >>> 24, name + " is not of the app's package");
				// Takes bits 16 to 23, so 0x7f0a0003 gives 0x0a, while id >>> 24 above gives 0x7f.
				int thisType = (id >> 16) & 0xff;
				// The first field fixes the class's type byte, and later fields must match it.
				if (typeByte == null) {
					typeByte = thisType;
					String other = typeOwner.put(typeByte, type.getSimpleName());
					assertNull(other, type.getSimpleName() + " shares its type byte with " + other);
				}
				assertEquals(typeByte.intValue(), thisType, name + " carries another type byte");
				String other = idOwner.put(id, name);
				assertNull(other, name + " repeats the id of " + other);
			}
		}
		assertEquals(14, classes);
	}

	@Test
	void everyStyleableIndexPicksTheAttrOfItsName() throws Exception {
		Map<String, int[]> sets = new HashMap<>();
		for (Field field : R.styleable.class.getDeclaredFields()) {
			if (field.getType() == int[].class) {
				sets.put(field.getName(), (int[]) field.get(null));
			}
		}
		assertEquals(8, sets.size());
		int indexes = 0;
		for (Field field : R.styleable.class.getDeclaredFields()) {
			if (field.getType() != int.class) {
				continue;
			}
			String name = field.getName();
			String set = null;
			for (String candidate : sets.keySet()) {
				// The longest prefix wins, so with sets Foo and Foo_Bar, field Foo_Bar_baz joins
				// Foo_Bar and names attr baz.
				if (name.startsWith(candidate + "_") && (set == null || candidate.length() > set.length())) {
					set = candidate;
				}
			}
			assertNotNull(set, name + " belongs to no set");
			int[] attrs = sets.get(set);
			int index = field.getInt(null);
			assertTrue(index >= 0 && index < attrs.length, name + " falls outside " + set);
			String attr = name.substring(set.length() + 1);
			// getField throws if R.attr has no field of that name, which fails the test.
			assertEquals(R.attr.class.getField(attr).getInt(null), attrs[index], name + " picks another attr");
			indexes++;
		}
		assertEquals(23, indexes);
	}
}
