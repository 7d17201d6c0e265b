/*
 * Wraps a template name and exposes the path selector around it.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesTemplateNameSelectorExpression extends ThymesElExpression {

  ThymesPathTemplateSelector getPathTemplateSelector();

}
