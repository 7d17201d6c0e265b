/*
 * Chooses a resolution strategy from the variable's parent node, checked in a fixed order in
 * multiResolve, and returns at most one candidate. mySoft is reset and set as a side effect of
 * every resolution, which is why isSoft resolves first. Comment declarations use the same
 * @thymesVar format that DeclareThymeleafVarInCommentFix inserts.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiSubstitutor;
import com.intellij.psi.PsiType;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.infos.CandidateInfo;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlComment;
import com.intellij.thymeleaf.lang.psi.ThymeleafParserUtil;
import com.intellij.thymeleaf.lang.psi.ThymesELMethodCallExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELReferencedVariable;
import com.intellij.thymeleaf.lang.psi.ThymesELSelectExpression;
import com.intellij.thymeleaf.lang.psi.ThymesELVariable;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;
import com.intellij.thymeleaf.lang.psi.ThymesLocalVariableName;
import com.intellij.thymeleaf.lang.psi.ThymesSelectionsExpression;
import com.intellij.thymeleaf.lang.psi.ThymesSpringElTypesExpression;
import com.intellij.thymeleaf.lang.psi.ThymesVariableInitExpression;
import com.intellij.thymeleaf.lang.support.utils.ThymeleafCommonUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves an expression variable: a member of its qualifier's type, of the th:object inside *{...}, an expression
 * utility object, or a th:with, th:each, th:fragment or comment declaration in scope.
 */
public class ThymesELVariableReference implements PsiReference {

  private static final Pattern COMMENT_DECLARATION = Pattern.compile("@thymesVar\\s+id=\"([^\"]*)\"\\s+type=\"([^\"]*)\"");

  private final ThymesELVariable myElement;
  /**
   * Set by each multiResolve run. It is true when failing to resolve should not be reported.
   */
  private boolean mySoft;

  public ThymesELVariableReference(@NotNull ThymesELVariable element) {
    myElement = element;
  }

  @Override
  public PsiElement getElement() {
    return myElement;
  }

  @Override
  public TextRange getRangeInElement() {
    // The reference spans the variable's whole text.
    return TextRange.from(0, myElement.getTextLength());
  }

  @Override
  public boolean isSoft() {
    // Resolution sets mySoft, so it has to run before the flag is read.
    multiResolve(false);
    return mySoft;
  }

  /**
   * Returns only the first candidate, and null when there is none.
   */
  @Nullable
  @Override
  public PsiElement resolve() {
    final ResolveResult[] results = multiResolve(false);
    return results.length == 0 ? null : results[0].getElement();
  }

  public ResolveResult @NotNull [] multiResolve(boolean incompleteCode) {
    final PsiElement parent = myElement.getParent();
    final String name = myElement.getText();
    // Reset so that a flag from an earlier run cannot carry over into this one.
    mySoft = false;
    if (parent instanceof ThymesSpringElTypesExpression) {
      // Inside T(...) the whole text, dots included, is used as a fully qualified class name.
      return createResults(findClass(name), PsiSubstitutor.EMPTY);
    }
    if (parent instanceof ThymesELReferencedVariable) {
      // A #name resolves to the class with the capitalized name in org.thymeleaf.expression, so
      // #strings looks up org.thymeleaf.expression.Strings. The name is a word token and never
      // empty, so charAt(0) is valid, and a missing class is not reported.
      mySoft = true;
      return createResults(findClass("org.thymeleaf.expression." + Character.toUpperCase(name.charAt(0)) + name.substring(1)), PsiSubstitutor.EMPTY);
    }
    if (parent instanceof ThymesELSelectExpression select && select.getField() == myElement) {
      // Only the member after the dot resolves against the qualifier, and a qualifier that is
      // itself a variable falls through to the cases below. A qualifier that produced no
      // expression node gives a null type.
      return resolveMember(select.getFirstChild() instanceof ThymesElExpression qualifier ? ThymeleafParserUtil.getType(qualifier) : null, name);
    }
    if (PsiTreeUtil.getParentOfType(myElement, ThymesSelectionsExpression.class) != null) {
      // Any other name inside *{...}, including one nested deeper, resolves against the type of
      // the object expression that ThymeleafCommonUtil finds.
      return resolveMember(ThymeleafParserUtil.getType(ThymeleafCommonUtil.findObjectExpression(myElement)), name);
    }
    // Names in no special position resolve to the nearest declaration, or to nothing.
    return createResults(resolveDeclaration(name), PsiSubstitutor.EMPTY);
  }

  /**
   * Looks up a property getter first, then a field, then a method by name, and each lookup
   * searches supertypes too.
   */
  private ResolveResult @NotNull [] resolveMember(@Nullable PsiType type, @NotNull String name) {
    // Types that are not class types, and an unknown type, give no result and make the reference
    // soft.
    if (!(type instanceof PsiClassType classType)) {
      mySoft = true;
      return ResolveResult.EMPTY_ARRAY;
    }
    // The substitutor from resolveGenerics is kept in the result, so member types can be
    // specialized for the qualifier's type arguments.
    final PsiClassType.ClassResolveResult generics = classType.resolveGenerics();
    final PsiClass psiClass = generics.getElement();
    PsiElement member = PropertyUtilBase.findPropertyGetter(psiClass, name, false, true);
    if (member == null) {
      member = psiClass.findFieldByName(name, true);
    }
    if (member == null) {
      // A call prefers the overload taking as many arguments as it passes.
      final ThymesELMethodCallExpression call = PsiTreeUtil.getParentOfType(myElement, ThymesELMethodCallExpression.class);
      // Arguments are counted only when this name is the callee of the enclosing call. Otherwise
      // arguments stays null and any overload matches.
      final PsiElement[] arguments = call == null || call.getMethod() != myElement ? null : call.getParameterList().getChildren();
      // A list with exactly two children counts as zero arguments. Otherwise the count is the
      // number of "," children plus one, so one comma gives 2.
      final int count = arguments == null || arguments.length == 2 ? 0 : (int)Arrays.stream(arguments).filter(a -> a.getText().equals(",")).count() + 1;
      final PsiMethod[] methods = psiClass.findMethodsByName(name, true);
      // With no overload of that arity the first method of that name is used, and a name with no
      // methods resolves to nothing.
      member = Arrays.stream(methods).filter(m -> arguments == null || m.getParameterList().getParametersCount() == count).findFirst()
        .orElse(methods.length == 0 ? null : methods[0]);
    }
    return createResults(member, generics.getSubstitutor());
  }

  /**
   * Tries the scopes in order and the first match wins: th:with pairs, each names, fragment
   * parameters, then comments. A th:with name therefore shadows an each variable with the same
   * name.
   */
  @Nullable
  private PsiElement resolveDeclaration(@NotNull String name) {
    for (ThymesElExpression with : ThymeleafCommonUtil.findWithExpressions(myElement)) {
      for (ThymesVariableInitExpression variable : PsiTreeUtil.getChildrenOfTypeAsList(with, ThymesVariableInitExpression.class)) {
        // Returns the whole name=value node rather than just its name.
        if (name.equals(variable.getName())) return variable;
      }
    }
    for (ThymesElExpression each : ThymeleafCommonUtil.findEachExpressions(myElement)) {
      for (ThymesLocalVariableName variable : PsiTreeUtil.getChildrenOfTypeAsList(each, ThymesLocalVariableName.class)) {
        if (name.equals(variable.getText())) return variable;
      }
    }
    // Parameters count only when the fragment signature parsed as a call, as in frag(a, b); a bare
    // fragment name has no parameters.
    if (ThymeleafCommonUtil.findFragmentExpression(myElement) instanceof ThymesELMethodCallExpression fragment) {
      for (ThymesELVariable parameter : PsiTreeUtil.getChildrenOfTypeAsList(fragment.getParameterList(), ThymesELVariable.class)) {
        if (name.equals(parameter.getText())) return parameter;
      }
    }
    // Comments are searched in the host file, reached through the expression file's context; with
    // no host, comments are skipped.
    final PsiElement host = myElement.getContainingFile().getContext();
    if (host != null) {
      // Every comment in the host file is checked, not only those before this expression. Only the
      // first @thymesVar in each comment is read, and the first comment with a matching id wins.
      for (XmlComment comment : PsiTreeUtil.findChildrenOfType(host.getContainingFile(), XmlComment.class)) {
        final Matcher matcher = COMMENT_DECLARATION.matcher(comment.getText());
        if (matcher.find() && name.equals(matcher.group(1))) {
          // An empty or unknown type resolves to the comment itself, so a declaration inserted by
          // the quick fix resolves before a type is filled in.
          final PsiClass psiClass = matcher.group(2).isEmpty() ? null : findClass(matcher.group(2));
          return psiClass != null ? psiClass : comment;
        }
      }
    }
    return null;
  }

  /**
   * Searches the whole project, libraries included.
   */
  @Nullable
  private PsiClass findClass(@NotNull String name) {
    return JavaPsiFacade.getInstance(myElement.getProject()).findClass(name, GlobalSearchScope.allScope(myElement.getProject()));
  }

  private static ResolveResult @NotNull [] createResults(@Nullable PsiElement element, @NotNull PsiSubstitutor substitutor) {
    // Gives zero or one candidate and never a null entry.
    return element == null ? ResolveResult.EMPTY_ARRAY : new ResolveResult[] {new CandidateInfo(element, substitutor)};
  }
}
