/*
 * Holds a public static base URL string for other classes to reference.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils;

public class Config {

    public static final String BASE_URL = "";

}
