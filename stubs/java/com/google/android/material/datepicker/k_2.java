// Stand-in for Material's MaterialCalendar under the name app.main.ClickHandler (kind 2) uses: the
// real calendar selector and setSelector are package-private, so this holds only the selector
// (e: 1 = the day grid, 2 = the year list) and h(int), which switches it.
package com.google.android.material.datepicker;

public class k_2 {
    public int e = 1;

    public void h(int selector) {
        e = selector;
    }
}
