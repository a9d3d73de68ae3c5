/*
 * Declares an empty public class with no fields or methods.
 */
package com.altaVel.Yogafree;

public class test  {
}
