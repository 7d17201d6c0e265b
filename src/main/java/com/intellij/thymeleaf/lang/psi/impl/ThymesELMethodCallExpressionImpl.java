/*
 * Call node created for CALL. Finding the callee is delegated to ThymeleafParserUtil, and the
 * argument list is the LIST child that the parser adds for every call.
 */
package com.intellij.thymeleaf.lang.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.thymeleaf.lang.psi.ThymeleafParserUtil;
import com.intellij.thymeleaf.lang.psi.ThymesELMethodCallExpression;
import com.intellij.thymeleaf.lang.psi.ThymesElExpression;
import com.intellij.thymeleaf.lang.psi.ThymesParameterList;

public class ThymesELMethodCallExpressionImpl extends ThymeleafPsiCompositeElementImpl implements ThymesELMethodCallExpression {

  public ThymesELMethodCallExpressionImpl(ASTNode node) {
    super(node);
  }

  public ThymesElExpression getMethod() {
    return ThymeleafParserUtil.getMethod(this);
  }

  public ThymesParameterList getParameterList() {
    // Not null for parsed calls, since postfix builds CALL only after arguments has completed a
    // LIST.
    return findNotNullChildByClass(ThymesParameterList.class);
  }

}
