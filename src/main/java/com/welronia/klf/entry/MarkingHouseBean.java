/*
 * Empty Serializable class with no fields, so it carries no data.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class MarkingHouseBean implements Serializable {
}
