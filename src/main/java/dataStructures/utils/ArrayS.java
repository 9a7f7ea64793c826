package dataStructures.utils;

import java.util.ArrayList;
import java.util.Set;

public final class ArrayS {

	public static int max(Integer[] arr) {
		// An empty array returns Integer.MIN_VALUE.
		int max = Integer.MIN_VALUE;
		for (int k : arr) {
			if (k > max) {
				max = k;
			}
		}
		return max;
	}

	public static double mean(double[] arr) {
		double mean = 0;
		for (double k : arr) {
			mean += k;
		}
		// An empty array gives 0/0, which is NaN.
		return (mean / arr.length);
	}

	public static float mean(float[] arr) {
		float mean = 0;
		for (float k : arr) {
			mean += k;
		}
		// An empty array gives NaN.
		return (mean / arr.length);
	}

	public static double mean(int[] arr) {
		double mean = 0;
		for (double k : arr) {
			mean += k;
		}
		// An empty array gives NaN.
		return (mean / arr.length);
	}

	/**
	 * Returns the index of the median of the three indexed integers.
	 */
	private static int med3(int x[], int p[], int a, int b, int c) {
		return (x[p[a]] < x[p[b]]
				? (x[p[b]] < x[p[c]] ? b : x[p[a]] < x[p[c]] ? c : a)
				: (x[p[b]] > x[p[c]] ? b : x[p[a]] > x[p[c]] ? c : a));
	}

	/**
	 * Gives a random permutation of the given set as an ArrayList
	 * 
	 * @param keySet
	 */
	public static ArrayList<Integer> randomPermutation(Set<Integer> keySet) {
		ArrayList<Integer> result = new ArrayList<Integer>(keySet);
		// For every distance i, each pair (j, j+i) is swapped with probability one half.
		for (int i = 1; i < result.size(); i++) {
			for (int j = 0; j + i < result.size(); j++) {
				if (Math.random() <= 0.5) {
					Integer r = result.get(j);
					result.set(j, result.get(j + i));
					result.set(j + i, r);
				}
			}
		}
		return result;
	}

	/**
	 * Returns an index array p so that the corresponding values of x are in
	 * increasing order. x is not modified.
	 */
	public static int[] sort(final int[] x) {
		int[] p = new int[x.length];
		for (int i = 0; i < p.length; i++) {
			p[i] = i;
		}

		sort1(x, p, 0, x.length);
		return p;
	}

	/**
	 * Sorts the specified range of the index array p so that the indexed values
	 * of x are in ascending order (indirect quicksort).
	 */
	@SuppressWarnings("unused")
	public static void sort1(int x[], int p[], int off, int len) {
		// Ranges shorter than 7 are insertion-sorted in place.
		if (len < 7) {
			for (int i = off; i < len + off; i++) {
				for (int j = i; j > off && (x[p[j - 1]] > x[p[j]]); j--) {
					swap(p, j, j - 1);
				}
			}

			return;
		}
		int m = off + (len >> 1); // Small arrays, middle element

		if (len > 7) {
			int l = off;
			int n = off + len - 1;

			// For len > 40 the pivot is a median of three medians, sampled at stride len/8.
			if (len > 40) { // Big arrays, pseudomedian of 9
				int s = len / 8;
				l = med3(x, p, l, l + s, l + 2 * s);
				m = med3(x, p, m - s, m, m + s);
				n = med3(x, p, n - 2 * s, n - s, n);
			}
			m = med3(x, p, l, m, n); // Mid-size, med of 3
		}
		int v = x[p[m]];
		// Establish Invariant: v* (<v)* (>v)* v*
		int a = off, b = a, c = off + len - 1, d = c;

		while (true) {
			// Elements equal to the pivot are moved to the left end (a) and right end (d), so runs
			// of duplicates are not sorted again.
			while (b <= c && x[p[b]] <= v) {
				if (x[p[b]] == v)
					swap(p, a++, b);
				b++;
			}
			while (c >= b && x[p[c]] >= v) {
				if (x[p[c]] == v)
					swap(p, c, d--);
				c--;
			}
			if (b > c)
				break;
			swap(p, b++, c--);
		}

		// Swap partition elements back to middle
		int n = off + len;
		// Moves the equal blocks from both ends into the middle, between the less and greater
		// parts.
		int s = Math.min(a - off, b - a);
		vecswap(p, off, b - s, s);
		s = Math.min(d - c, n - d - 1);
		vecswap(p, b, n - s, s);

		// Recursively sort non-partition-elements
		if ((s = b - a) > 1)
			sort1(x, p, off, s);
		if ((s = d - c) > 1)
			sort1(x, p, n - s, s);
	}

	public static float standardDeviation(float[] arr) {
		double mean = ArrayS.mean(arr);
		double stb = 0;
		for (double k : arr) {
			stb += Math.pow(k - mean, 2);
		}
		// Divides by n - 1 (sample deviation); one element gives 0/0, which is NaN.
		stb = stb / (arr.length - 1);
		return (float) Math.sqrt(stb);
	}

	public static double standardDeviation(int[] arr) {
		double mean = ArrayS.mean(arr);
		double stb = 0;
		for (double k : arr) {
			stb += Math.pow(k - mean, 2);
		}
		// Divides by n - 1; for {1, 3} the mean is 2, the sum of squares is 2, and the result is
		// sqrt(2).
		stb = stb / (arr.length - 1);
		stb = Math.sqrt(stb);
		return stb;
	}

	/**
	 * Swaps x[a] with x[b].
	 */
	private static void swap(int x[], int a, int b) {
		int t = x[a];
		x[a] = x[b];
		x[b] = t;
	}

	/**
	 * Swaps x[a .. (a+n-1)] with x[b .. (b+n-1)].
	 */
	private static void vecswap(int x[], int a, int b, int n) {
		for (int i = 0; i < n; i++, a++, b++) {
			swap(x, a, b);
		}
	}
}
