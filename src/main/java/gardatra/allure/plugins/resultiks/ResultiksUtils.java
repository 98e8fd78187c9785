package gardatra.allure.plugins.resultiks;

import io.qameta.allure.entity.StageResult;
import io.qameta.allure.entity.Status;
import io.qameta.allure.entity.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects steps-related info.
 */
public abstract class ResultiksUtils {

    /**
     * Counts the recursive steps of the stage whose status is unknown.
     */
    public static long countResultiks(final StageResult result) {
        // A step with a null status is not counted.
        return recursiveSteps(result).stream()
                .map(Step::getStatus)
                .filter(Status.UNKNOWN::equals)
                .count();
    }

    /**
     * Only the stage's steps are collected, not the stage itself; a stage without steps, or no stage
     * at all (a test without steps has none), gives an empty list.
     */
    public static List<Step> recursiveSteps(final StageResult result) {
        List<Step> list = new ArrayList<>();
        if (result != null) {
            result.getSteps().forEach(step -> appendSubSteps(step, list));
        }
        return list;
    }

    /**
     * Depth-first, parent before children: step A with sub-steps B and C gives [A, B, C].
     */
    public static void appendSubSteps(final Step step, final List<Step> list) {
        list.add(step);
        step.getSteps().forEach(inner -> appendSubSteps(inner, list));
    }

}
