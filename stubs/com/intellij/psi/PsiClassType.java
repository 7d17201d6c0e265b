// Stand-in for the IDE platform's PsiClassType.
package com.intellij.psi;

import java.util.*;

public class PsiClassType extends PsiType {
  public final Class<?> raw;
  public final PsiType[] args;

  public PsiClassType(Class<?> raw, PsiType[] args) {
    // Nested classes read Outer$Inner here, from Class.getName, whereas the IDE's canonical text
    // uses a dot.
    super(raw.getName() + (args.length == 0 ? ""
      : "<" + String.join(",", Arrays.stream(args).map(PsiType::getCanonicalText).toList()) + ">"));
    this.raw = raw;
    this.args = args;
  }

  public PsiClass resolve() {
    return new PsiClass(raw);
  }

  public ClassResolveResult resolveGenerics() {
    Map<String, PsiType> map = new HashMap<>();
    for (int i = 0; i < args.length; i++) map.put(raw.getTypeParameters()[i].getName(), args[i]);
    return new ClassResolveResult(resolve(), new PsiSubstitutor(map));
  }

  public record ClassResolveResult(PsiClass getElement, PsiSubstitutor getSubstitutor) {
  }
}
