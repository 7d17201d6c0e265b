// Stand-in for the IDE platform's PsiType: by name; of() converts reflected types.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;
import java.lang.reflect.*;
import java.util.Arrays;

public class PsiType {
  private final String text;

  public PsiType(String text) {
    this.text = text;
  }

  public String getCanonicalText() {
    return text;
  }

  public boolean isValid() {
    // Always true here, unlike the platform's validity check.
    return true;
  }

  public static PsiType getJavaLangString(PsiManager m, GlobalSearchScope s) {
    return of(String.class);
  }

  public static PsiType of(Type t) {
    if (t instanceof Class<?> c && !c.isPrimitive()) {
      return c.isArray() ? new PsiArrayType(of(c.getComponentType())) : new PsiClassType(c, new PsiType[0]);
    }
    if (t instanceof ParameterizedType p) {
      return new PsiClassType((Class<?>)p.getRawType(), Arrays.stream(p.getActualTypeArguments()).map(PsiType::of).toArray(PsiType[]::new));
    }
    if (t instanceof GenericArrayType a) return new PsiArrayType(of(a.getGenericComponentType()));
    // Wildcards collapse to their upper bound here, while the platform keeps a PsiWildcardType.
    if (t instanceof WildcardType w) return of(w.getUpperBounds()[0]);
    return new PsiType(t.getTypeName());
  }
}
