/*
 * Holds one read-only action name string, fixed at construction.
 */
package com.obriria.getfit.event

class OnShowRatingEvent(val actionName : String)
