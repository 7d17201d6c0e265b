/*
 * A template selection node that exposes its expression children.
 */
package com.intellij.thymeleaf.lang.psi;

import java.util.List;

public interface ThymesTemplateSelectionExpression extends ThymesElExpression {

  List<ThymesElExpression> getElExpressionList();

}
