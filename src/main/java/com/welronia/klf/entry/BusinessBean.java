/*
 * Declares no fields or methods; it is an empty class.
 */
package com.welronia.klf.entry;

public class BusinessBean {
}
