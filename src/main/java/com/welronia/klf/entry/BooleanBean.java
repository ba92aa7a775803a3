/*
 * Declares no fields or methods; it is an empty Serializable type.
 */
package com.welronia.klf.entry;

import java.io.Serializable;

public class BooleanBean implements Serializable {
}
