// Stand-in for the chart library MPAndroidChart 2.x (only the members the app calls).
// LineData: the line data, its x labels and its data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    final List<String> xValues = new ArrayList<>();
    final List<LineDataSet> sets = new ArrayList<>();
    public void setValueTextColor(int valueTextColor) { }

    /** The data set at index, or null. */
    public LineDataSet getDataSetByIndex(int index) { return index < sets.size() ? sets.get(index) : null; }

    public void addDataSet(LineDataSet set) { sets.add(set); }

    public int getDataSetCount() { return sets.size(); }

    /** The number of x labels. */
    public int getXValCount() { return xValues.size(); }

    public void addXValue(String xValue) { xValues.add(xValue); }

    public void addEntry(Entry entry, int setIndex) { sets.get(setIndex).entries.add(entry); }

    /**
     * Takes the value range of the entries at positions from start (inclusive) to end (exclusive);
     * this stand-in keeps only those entries in every set, so getYMax is their largest value.
     */
    public void calcMinMax(int start, int end) {
        for (LineDataSet set : sets) {
            int from = Math.max(0, start);
            int to = Math.min(set.entries.size(), end);
            List<Entry> kept = new ArrayList<>(set.entries.subList(from, Math.max(from, to)));
            set.entries.clear();
            set.entries.addAll(kept);
        }
    }

    /** The largest value of all sets. */
    public float getYMax() {
        // Starting at 0 means all-negative data gives 0 here, where the library reports the
        // largest actual value.
        float max = 0;
        for (LineDataSet set : sets) {
            for (Entry entry : set.entries) {
                max = Math.max(max, entry.value);
            }
        }
        return max;
    }
}
