// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight.Highlight): the
// highlighted value handed to a marker; the callers only pass it on.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
