/*
 * An empty class with no fields or methods, so it holds no state.
 */
package com.o454881823.uaz.db;

public class ClassifyDao {
}
