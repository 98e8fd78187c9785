/*
 * Builds a per-test record from one test result: the total number of steps, nested ones included,
 * across its before, test and after stages, and how many of those steps have unknown status. The
 * factory runs each stage through the shared step-flattening helper, once to count all steps and
 * once to count unknown ones.
 */
package gardatra.allure.plugins.resultiks;

import io.qameta.allure.entity.TestResult;

/**
 * Total number of recursive steps in a test and the number of those with unknown status.
 */
public class TestResultiks {

    final String uid;

    final long stepsCount;

    final long resultiksCount;

    TestResultiks(final String uid, final long stepsCount, final long resultiksCount) {
        this.uid = uid;
        this.stepsCount = stepsCount;
        this.resultiksCount = resultiksCount;
    }

    public static TestResultiks of(final TestResult result) {
        long countAllBefore = result.getBeforeStages().stream()
                .mapToLong(stage -> ResultiksUtils.recursiveSteps(stage).size())
                .sum();
        // A missing test stage gives an empty list, so it adds 0.
        long countAllTest = ResultiksUtils.recursiveSteps(result.getTestStage()).size();
        long countAllAfter = result.getAfterStages().stream()
                .mapToLong(stage -> ResultiksUtils.recursiveSteps(stage).size())
                .sum();
        // For example, 2 before steps, 5 test steps including nested ones, and 1 after step give
        // 8.
        long countAllSteps = countAllBefore + countAllTest + countAllAfter;
        long countBefore = result.getBeforeStages().stream()
                .mapToLong(ResultiksUtils::countResultiks)
                .sum();
        long count = ResultiksUtils.countResultiks(result.getTestStage());
        long countAfter = result.getAfterStages().stream()
                .mapToLong(ResultiksUtils::countResultiks)
                .sum();
        // The unknown count is taken from the same flattened stages, so it never exceeds the step
        // count.
        return new TestResultiks(result.getUid(), countAllSteps, countBefore + count + countAfter);
    }

    public String getUid() {
        return uid;
    }

    public long getStepsCount() {
        return stepsCount;
    }

    public long getResultiksCount() {
        return resultiksCount;
    }

}
