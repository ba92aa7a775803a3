/*
 * Declares an empty public class with no fields or methods.
 */
package com.welronia.klf.widget;

public class GlideEngine {
}
