/*
 * Declares an empty public class with no fields or methods.
 */
package com.norlero.pdf.converter;

public class DataBindingInfo {
}
