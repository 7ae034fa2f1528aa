package com.melnerio.todayplaying11.listener;

/**
 * Callback that receives an index.
 */
public interface IndexListener {
    /**
     * Called with an index.
     *
     * @param index The index.
     */
    void onIndexChanged(int index);
}
