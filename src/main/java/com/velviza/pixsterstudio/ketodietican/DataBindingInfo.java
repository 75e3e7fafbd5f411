/*
 * Declares an empty public class with no fields or methods.
 */
package com.velviza.pixsterstudio.ketodietican;

public class DataBindingInfo {
}
