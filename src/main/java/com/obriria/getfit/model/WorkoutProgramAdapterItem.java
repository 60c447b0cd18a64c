/*
 * Contract for adapter items that report and change their AdapterItemType.
 */
package com.obriria.getfit.model;

import com.obriria.getfit.utils.enums.AdapterItemType;

public interface WorkoutProgramAdapterItem {
    AdapterItemType getType();

    void setType(AdapterItemType type);
}
