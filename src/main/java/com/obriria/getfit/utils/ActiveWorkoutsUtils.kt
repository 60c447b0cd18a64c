/*
 * Java-callable helpers that sort any Iterable by an Int key, ascending or descending.
 */
package com.obriria.getfit.utils

object ActiveWorkoutsUtils {

    @JvmStatic
    fun <T> sortedBy(items: Iterable<T>, callback: (T) -> Int): List<T> {
        // sortedWith is stable, so items with equal keys keep their input order.
        return items
                .sortedWith(compareBy(callback))
                .toList()
    }

    @JvmStatic
    fun <T> sortedByDescending(items: Iterable<T>, callback: (T) -> Int): List<T> {
        return items
                .sortedWith(compareByDescending(callback))
                .toList()
    }
}
