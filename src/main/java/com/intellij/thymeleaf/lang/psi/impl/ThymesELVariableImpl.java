/*
 * Variable node that resolves through references. getReferences appends a
 * ThymesELVariableReference after any references contributed by providers, and resolve and
 * multiResolve go through getReference. accept sends ThymesVisitor visitors to visitELVariable.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.infos.CandidateInfo;
import com.intellij.thymeleaf.lang.psi.ThymesELVariable;
import com.intellij.thymeleaf.lang.psi.ThymesVisitor;

import java.util.Arrays;

public class ThymesELVariableImpl extends ThymeleafPsiCompositeElementImpl implements ThymesELVariable {

  public ThymesELVariableImpl(ASTNode node) {
    super(node);
  }

  public void accept(ThymesVisitor visitor) {
    visitor.visitELVariable(this);
  }

  public void accept(PsiElementVisitor visitor) {
    // Visitors of any other kind get the default dispatch.
    if (visitor instanceof ThymesVisitor) accept((ThymesVisitor)visitor);
    else super.accept(visitor);
  }

  public PsiReference[] getReferences() {
    PsiReference[] contributed = ReferenceProvidersRegistry.getReferencesFromProviders(this);
    // copyOf pads the array with one empty slot, which is filled with the built-in reference, so
    // that reference always comes last.
    PsiReference[] references = Arrays.copyOf(contributed, contributed.length + 1);
    references[contributed.length] = new ThymesELVariableReference(this);
    return references;
  }

  public PsiElement resolve() {
    return getReference().resolve();
  }

  public ResolveResult[] multiResolve(boolean incompleteCode) {
    PsiReference reference = getReference();
    // The built-in reference runs its own multi-resolution. Any other reference gives at most one
    // candidate, from its plain resolve.
    if (reference instanceof ThymesELVariableReference variableReference) return variableReference.multiResolve(incompleteCode);
    PsiElement resolved = reference.resolve();
    // An unresolved reference gives an empty array rather than a null entry.
    return resolved == null ? ResolveResult.EMPTY_ARRAY : new ResolveResult[] {new CandidateInfo(resolved, PsiSubstitutor.EMPTY)};
  }

}
