/*
 * Holds data-binding variable ids, matching the mapper's id-to-name table.
 */
package com.obriria.getfit;

public class BR {
  public static final int _all = 0;
  public static final int foo = 1;
}
