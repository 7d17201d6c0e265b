// Stand-in for the IDE platform's ReferenceProvidersRegistry: the references that the registered contributors give an element.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.openapi.project.Project;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceContributor;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public class ReferenceProvidersRegistry {
  public static PsiReference[] getReferencesFromProviders(PsiElement element) {
    Project project = element.getProject();
    if (project.referenceProviders == null) {
      PsiReferenceRegistrar registrar = new PsiReferenceRegistrar();
      for (PsiReferenceContributor contributor : project.<PsiReferenceContributor>getExtensions("psi.referenceContributor")) {
        contributor.registerReferenceProviders(registrar);
      }
      project.referenceProviders = registrar.providers;
    }
    List<PsiReference> references = new ArrayList<>();
    for (Object[] provider : project.referenceProviders) {
      // Each provider gets a fresh, empty ProcessingContext here; the platform passes the context
      // filled while the pattern matched.
      if (((PsiElementPattern<?>)provider[0]).accepts(element)) {
        references.addAll(List.of(((PsiReferenceProvider)provider[1]).getReferencesByElement(element, new ProcessingContext())));
      }
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }
}
