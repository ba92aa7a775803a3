/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.welronia.klf.modle.common;

public class BaseFilterPresenter {
}
