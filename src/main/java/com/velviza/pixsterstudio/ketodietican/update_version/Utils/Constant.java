/*
 * Declares a public class with no fields or methods.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils;

public class Constant {

}
