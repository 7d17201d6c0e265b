// Stand-in for the IDE platform's PsiField: a reflected field.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import java.lang.reflect.Field;

public record PsiField(Field field) implements PsiVariable {
  public ASTNode getNode() {
    return null;
  }

  public PsiType getType() {
    return PsiType.of(field.getGenericType());
  }

  public String getName() {
    return field.getName();
  }
}
