/*
 * Hands out increasing ints from 1 by atomic increment, so concurrent callers get distinct values;
 * numbering restarts in each process.
 */
package com.melnerio.todayplaying11.services;

import java.util.concurrent.atomic.AtomicInteger;

class IdGenerator {
    private static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
