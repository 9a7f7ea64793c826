/*
 * Checks the ArrayS helpers: max, mean and standard deviation on small arrays, an index sort that
 * leaves its input unchanged, and a random permutation that keeps every element of a set.
 */
package dataStructures.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

public class ArraySTest {

	@Test
	public void computesFigures() {
		assertEquals(7, ArrayS.max(new Integer[] { 3, 7, -2 }));
		assertEquals(2.5, ArrayS.mean(new double[] { 1, 4 }), 0);
		assertEquals(2.5f, ArrayS.mean(new float[] { 1, 4 }), 0);
		assertEquals(2.0, ArrayS.mean(new int[] { 1, 3 }), 0);
		// For {1, 3} the mean is 2 and the squared deviations sum to 2; dividing by n - 1 = 1
		// gives sqrt(2).
		assertEquals(Math.sqrt(2), ArrayS.standardDeviation(new int[] { 1, 3 }), 1e-12);
		assertEquals(Math.sqrt(2), ArrayS.standardDeviation(new float[] { 1, 3 }), 1e-6);
	}

	@Test
	public void sortGivesAnIndexArrayThatSorts() {
		// The result holds indices, not values: 1 sits at index 1, 3 at index 2 and 5 at index 0.
		assertArrayEquals(new int[] { 1, 2, 0 }, ArrayS.sort(new int[] { 5, 1, 3 }));
		// long enough for the quicksort with its pseudomedian of nine, with many duplicates
		int[] x = new Random(1).ints(200, 0, 20).toArray();
		int[] copy = x.clone();
		int[] p = ArrayS.sort(x);
		// sort must not reorder its argument.
		assertArrayEquals(copy, x);
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < p.length; i++) {
			seen.add(p[i]);
			assertTrue(i == 0 || x[p[i - 1]] <= x[p[i]]);
		}
		// Distinct indices, as many as elements, make p a permutation.
		assertEquals(x.length, seen.size());
	}

	@Test
	public void randomPermutationKeepsTheSet() {
		Set<Integer> set = new HashSet<Integer>();
		for (int i = 0; i < 10; i++)
			set.add(i * i);
		ArrayList<Integer> perm = ArrayS.randomPermutation(set);
		assertEquals(set.size(), perm.size());
		assertEquals(set, new HashSet<Integer>(perm));
	}
}
