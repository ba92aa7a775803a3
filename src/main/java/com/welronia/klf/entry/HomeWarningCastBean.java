/*
 * Empty Serializable class; it declares no fields, so instances carry no data.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class HomeWarningCastBean implements Serializable{
}
