/*
 * Pairs one test's uid with the total number of UNKNOWN steps across its before stages, test stage
 * and after stages.
 */
package gardatra.plugins.allure.resultiks;

import io.qameta.allure.entity.TestResult;

public class TestResultiks {

    final String uid;

    final long resultiksCount;

    TestResultiks(String uid, long resultiksCount) {
        this.uid = uid;
        this.resultiksCount = resultiksCount;
    }

    public static TestResultiks of(TestResult result) {
        // There may be several before and after stages, so each list is summed, while the test
        // stage is counted once; for example, before 1 plus test 2 plus after 0 gives 3.
        long countBefore = result.getBeforeStages()
                .stream()
                .mapToLong(ResultiksUtils::countResultiks)
                .sum();
        long count = ResultiksUtils.countResultiks(result.getTestStage());
        long countAfter = result.getAfterStages()
                .stream()
                .mapToLong(ResultiksUtils::countResultiks)
                .sum();
        return new TestResultiks(result.getUid(), countBefore + count + countAfter);
    }
}
