/*
 * Exposes two boolean checks: whether the database is empty and whether the personal program is
 * empty.
 */
package com.obriria.getfit.domain.repository;

public interface ExerciseRepository {

    boolean isDbEmpty();

    boolean isPersonalProgramEmpty();
}
