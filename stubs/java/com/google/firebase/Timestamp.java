// Stand-in for com.google.firebase.Timestamp (Firestore, not served): a point in time in seconds and nanoseconds.
package com.google.firebase;

public final class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    private Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public static Timestamp now() {
        long millis = System.currentTimeMillis();
        return new Timestamp(Math.floorDiv(millis, 1000L), (int) Math.floorMod(millis, 1000L) * 1000000);
    }

    public long getSeconds() {
        return seconds;
    }
}
