/*
 * Empty marker class, kept from removal during code shrinking by @Keep.
 */
package com.obriria.getfit;

import androidx.annotation.Keep;

@Keep
public class DataBindingInfo {

}
