/*
 * Counts how many steps in one stage have UNKNOWN status.
 */
package gardatra.plugins.allure.resultiks;

import io.qameta.allure.entity.StageResult;
import io.qameta.allure.entity.Status;
import io.qameta.allure.entity.Step;

public abstract class ResultiksUtils {

    /**
     * Only the stage's own steps are checked, not steps nested inside them; a stage with no steps
     * gives zero, and a null status is not counted.
     */
    public static long countResultiks(StageResult stage){
        return  stage
                .getSteps().stream()
                .map(Step::getStatus)
                .filter(Status.UNKNOWN::equals)
                .count();
    }
}
