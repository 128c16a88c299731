// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// q: the line data, its x labels and its data sets.
package com.github.mikephil.charting.d;

import java.util.ArrayList;
import java.util.List;

public class q {
    final List<String> xValues = new ArrayList<>();
    final List<r> sets = new ArrayList<>();
    public void b(int valueTextColor) { }

    /** The data set at index, or null. */
    public r a(int index) { return index < sets.size() ? sets.get(index) : null; }

    public void a(r set) { sets.add(set); }

    public int getDataSetCount() { return sets.size(); }

    /** The number of x labels. */
    public int k() { return xValues.size(); }

    public void a(String xValue) { xValues.add(xValue); }

    public void a(o entry, int setIndex) { sets.get(setIndex).entries.add(entry); }

    /** Keeps only the entries at positions from (inclusive) to to (exclusive) in every set. */
    public void a(int from, int to) {
        for (r set : sets) {
            int start = Math.max(0, from);
            int end = Math.min(set.entries.size(), to);
            List<o> kept = new ArrayList<>(set.entries.subList(start, Math.max(start, end)));
            set.entries.clear();
            set.entries.addAll(kept);
        }
    }

    /** The largest value of all sets. */
    public float e() {
        float max = 0;
        for (r set : sets) {
            for (o entry : set.entries) {
                max = Math.max(max, entry.value);
            }
        }
        return max;
    }
}
