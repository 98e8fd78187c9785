/*
 * Checks that ResultiksPlugin writes data/resultiks.json with one entry per test result, holding
 * its uid, the number of steps nested at any depth across its before, test and after stages, and
 * how many of those steps have UNKNOWN status. The helpers build results, aggregate puts each
 * result in its own launch and runs the plugin against in-memory storage, and the tests compare
 * the decoded JSON text.
 */
package gardatra.allure.plugins.resultiks;

import io.qameta.allure.ConfigurationBuilder;
import io.qameta.allure.DefaultLaunchResults;
import io.qameta.allure.core.InMemoryReportStorage;
import io.qameta.allure.core.LaunchResults;
import io.qameta.allure.entity.StageResult;
import io.qameta.allure.entity.Status;
import io.qameta.allure.entity.Step;
import io.qameta.allure.entity.TestResult;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ResultiksPluginTest {

    @Test
    void countsNestedStepsOfAllStagesOverLaunches() {
        // Expected counts: the before stage has 3 steps (2 UNKNOWN), the test stage 3 (1 UNKNOWN),
        // and the after stages 1 each (1 UNKNOWN), giving 8 and 4. Steps with null status count as
        // steps but not as UNKNOWN.
        TestResult first = new TestResult().setUid("a")
                .setBeforeStages(Collections.singletonList(stage(step(Status.UNKNOWN,
                        step(Status.PASSED), step(Status.UNKNOWN)))))
                .setTestStage(stage(step(Status.PASSED, step(null, step(Status.UNKNOWN)))))
                .setAfterStages(Arrays.asList(stage(step(Status.UNKNOWN)), stage(step(null))));
        // The expected array lists "a" before "b", so the assertion also relies on output
        // following launch order.
        TestResult second = new TestResult().setUid("b").setTestStage(stage(step(Status.UNKNOWN)));
        assertEquals("[{\"uid\":\"a\",\"stepsCount\":8,\"resultiksCount\":4},"
                + "{\"uid\":\"b\",\"stepsCount\":1,\"resultiksCount\":1}]", aggregate(first, second));
    }

    @Test
    void countsNothingForResultWithoutTestStage() {
        // A result with no stages still gets an entry, with both counts at zero.
        assertEquals("[{\"uid\":\"c\",\"stepsCount\":0,\"resultiksCount\":0}]",
                aggregate(new TestResult().setUid("c")));
    }

    /**
     * Every launch gets empty maps, so only the results matter for the counts.
     */
    private static String aggregate(final TestResult... results) {
        List<LaunchResults> launches = new ArrayList<>();
        for (TestResult result : results) {
            launches.add(new DefaultLaunchResults(Collections.singleton(result), new HashMap<>(),
                    new HashMap<>()));
        }
        InMemoryReportStorage storage = new InMemoryReportStorage();
        new ResultiksPlugin().aggregate(ConfigurationBuilder.empty().build(), launches, storage);
        // The storage keeps each file's bytes in Base64.
        byte[] json = Base64.getDecoder().decode(storage.getReportDataFiles().get("data/resultiks.json"));
        return new String(json, StandardCharsets.UTF_8);
    }

    private static StageResult stage(final Step... steps) {
        return new StageResult().setSteps(Arrays.asList(steps));
    }

    /**
     * Empty varargs give an empty child list, so leaf steps never carry a null list.
     */
    private static Step step(final Status status, final Step... steps) {
        return new Step().setStatus(status).setSteps(Arrays.asList(steps));
    }
}
