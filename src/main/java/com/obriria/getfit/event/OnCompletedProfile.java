/*
 * Event with no fields; a receiver can only react to its class.
 */
package com.obriria.getfit.event;

public class OnCompletedProfile {
}
