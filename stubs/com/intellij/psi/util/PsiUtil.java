// Stand-in for the IDE platform's PsiUtil.
package com.intellij.psi.util;

import com.intellij.psi.*;
import java.util.Objects;
import java.util.stream.Stream;

public class PsiUtil {
  public static PsiType extractIterableTypeParameter(PsiType type, boolean erase) {
    return substituteTypeParameter(type, "java.lang.Iterable", 0, erase);
  }

  /**
   * erase is ignored here; the platform erases the result when it is true.
   */
  public static PsiType substituteTypeParameter(PsiType type, String fqn, int index, boolean erase) {
    if (!(type instanceof PsiClassType c)) return null;
    if (c.raw.getName().equals(fqn)) return index < c.args.length ? c.args[index] : null;
    PsiSubstitutor s = c.resolveGenerics().getSubstitutor();
    return Stream.concat(Stream.of(c.raw.getGenericSuperclass()), Stream.of(c.raw.getGenericInterfaces())).filter(Objects::nonNull)
      .map(t -> substituteTypeParameter(s.substitute(PsiType.of(t)), fqn, index, false)).filter(Objects::nonNull).findFirst().orElse(null);
  }
}
