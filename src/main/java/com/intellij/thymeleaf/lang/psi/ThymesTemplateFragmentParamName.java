/*
 * Names a parameter in a fragment's argument list after ::.
 */
package com.intellij.thymeleaf.lang.psi;

public interface ThymesTemplateFragmentParamName extends ThymeleafPsiCompositeElement {
}
