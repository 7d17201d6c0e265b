// Stand-in for the IDE platform's PsiSubstitutor: type variable names to types.
package com.intellij.psi;

import java.util.Arrays;
import java.util.Map;

public record PsiSubstitutor(Map<String, PsiType> map) {
  public static final PsiSubstitutor EMPTY = new PsiSubstitutor(Map.of());

  public PsiType substitute(PsiType type) {
    // A null type throws here, while the platform's substitutor returns null for it.
    if (type instanceof PsiClassType c) {
      return new PsiClassType(c.raw, Arrays.stream(c.args).map(this::substitute).toArray(PsiType[]::new));
    }
    if (type instanceof PsiArrayType a) return new PsiArrayType(substitute(a.getComponentType()));
    return map.getOrDefault(type.getCanonicalText(), type);
  }
}
