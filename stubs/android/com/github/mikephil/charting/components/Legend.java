// Stand-in for the chart library: the key of data-set colours and labels, drawn under the chart while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
