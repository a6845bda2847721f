/*
 * Declares setupAndReset, the reset hook both fragments here implement.
 */
package org.calneren.android.qaumiawaaz.fragment;

public interface ResettableFragment {
    void setupAndReset();
}
