/*
 * Two weight unit constants, KG and LBS, with no data.
 */
package com.obriria.getfit.utils.enums;

public enum WeightType {
    KG,
    LBS
}
