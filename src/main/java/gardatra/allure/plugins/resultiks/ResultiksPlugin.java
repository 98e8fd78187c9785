package gardatra.allure.plugins.resultiks;

import io.qameta.allure.CommonJsonAggregator2;
import io.qameta.allure.core.LaunchResults;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Writes, for each test, the total number of recursive steps and the number of steps with unknown status.
 */
public class ResultiksPlugin extends CommonJsonAggregator2 {

    /**
     * Output is written as resultiks.json under the report's data directory.
     */
    public ResultiksPlugin() {
        super("data", "resultiks.json");
    }

    @Override
    public List<TestResultiks> getData(final List<LaunchResults> launchesResults) {
        // Results from all launches are merged into one flat list, with one entry per test result
        // in launch order.
        return launchesResults.stream()
                .map(LaunchResults::getAllResults)
                .flatMap(Collection::stream)
                .map(TestResultiks::of)
                .collect(Collectors.toList());
    }

}
