/*
 * Pairs a weekday with its block of time slots.
 */
package org.calneren.android.qaumiawaaz.custom;

/**
 * One row of the program guide: a day and its time slots, one per line.
 */
public class Schedule {

    private String day;
    /**
     * Each slot ends in a newline, so the last line ends with one too.
     */
    private String times;

    public Schedule(String day, String times) {
        this.day = day;
        this.times = times;
    }

    public String getDay() {
        return day;
    }

    public String getTimes() {
        return times;
    }
}
