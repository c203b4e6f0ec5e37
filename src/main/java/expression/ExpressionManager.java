/*
 * One process-wide instance holds a list of classifications that callers can change.
 * getClassifications returns that list itself, not a copy, so every caller fills and reads the
 * same list.
 */
package expression;

import com.qianfanyun.base.wedgit.expression.entity.ExpressionClassification;

import java.util.ArrayList;
import java.util.List;

/**
 * The expression (sticker) sets on this device, by classification.
 */
public class ExpressionManager {
    private static final ExpressionManager INSTANCE = new ExpressionManager();
    private final List<ExpressionClassification> classifications = new ArrayList<>();

    public static ExpressionManager getInstance() {
        return INSTANCE;
    }

    public List<ExpressionClassification> getClassifications() {
        return classifications;
    }
}
