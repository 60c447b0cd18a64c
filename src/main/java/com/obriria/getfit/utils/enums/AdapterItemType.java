/*
 * Distinguishes two item kinds, WEEK and DAY, without carrying extra data.
 */
package com.obriria.getfit.utils.enums;

public enum AdapterItemType {
    WEEK,
    DAY
}
