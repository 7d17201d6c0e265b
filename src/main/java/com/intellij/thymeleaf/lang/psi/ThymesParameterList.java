/*
 * A comma list: call arguments, each headers or top-level items.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesParameterList extends ThymesElExpression {
}
