// Stand-in for the IDE platform's UastUtils.
package org.jetbrains.uast;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.*;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.searches.MethodReferencesSearch;
import java.util.List;

public class UastUtils {
  public static UExpression findAnyContaining(PsiElement element, int depth, Class<?>... classes) {
    Node n = ((MethodReferencesSearch.Call)element).call();
    for (int i = 0; i <= depth && n != null; i++, n = n.getParentNode().orElse(null)) {
      UExpression u = n instanceof MethodCallExpr c ? new UCallExpression(c)
        : n instanceof BinaryExpr || n instanceof AssignExpr ? new UBinaryExpression((Expression)n) : null;
      // This stub matches only the exact class, where the platform accepts subclasses too.
      if (u != null && List.of(classes).contains(u.getClass())) return u;
    }
    return null;
  }

  public static String evaluateString(UExpression u) {
    return evaluate(u.e);
  }

  /**
   * Only string literals, parentheses and + are folded here; a constant reference gives null,
   * where the platform can resolve it.
   */
  private static String evaluate(Expression e) {
    if (e instanceof StringLiteralExpr s) return s.asString();
    if (e instanceof EnclosedExpr p) return evaluate(p.getInner());
    if (!(e instanceof BinaryExpr b && b.getOperator() == BinaryExpr.Operator.PLUS)) return null;
    String left = evaluate(b.getLeft()), right = evaluate(b.getRight());
    return left == null || right == null ? null : left + right;
  }
}
